/*
 * Hosts an on-screen keyboard that writes styled letters, digits, emoji and symbols into a single
 * EditText. onCreate builds three lookup maps from string-array resources, each keyed by a letter
 * or digit name plus a style index. It also fills two radio groups, and the position of the
 * checked button is that style index. Input handlers read the checked position and insert the
 * mapped string at the cursor. Language choice, the first-run dialog and the rating prompt persist
 * in the "set" preferences under "lang", "info" and "rate". Toolbar handlers change font,
 * alignment, colours and size, or copy the text, and three touch listeners give the backspace
 * buttons auto-repeat.
 */
package com.dorvovio.messagemaker;

import a.b.k.v;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import b.b.b.a.f.a.x32;

import c.a.g;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity {
 /**
  * The one field every input handler and the backspace runnables write to.
  */
 public EditText ed;
 public Button symBackspc;
 /**
  * Styled English letters keyed by letter plus style index, e.g. "c2".
  */
 public HashMap<String, String> enmap;
 /**
  * Styled Arabic letters keyed by letter name plus style index, e.g. "baa1".
  */
 public HashMap<String, String> ammap;
 /**
  * Styled digits keyed "n" + digit + "m" + style index, e.g. "n7m3".
  */
 public HashMap<String,String> namap;
 public RadioGroup engradio,arabicgradio;
 public GridView emojG,symG;
 public LinearLayout arShow,enShow;
 public SharedPreferences pref;
 public SharedPreferences.Editor pEdit;
 public InterstitialAd mInterstitialAd;
 /**
  * Built together with the activity, so it posts to the main thread; onDestroy clears it.
  */
 public Handler hand = new Handler();
 public ToggleButton langD,hide_show,devkey;
 @Override
 @SuppressLint("ClickableViewAccessibility")
 public void onCreate(Bundle savedInstanceState)
 {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_main);
  ((AdView)findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
  x32.a().a(this,"ca-app-pub-0000000000000000~0000000000",null);
  mInterstitialAd = new InterstitialAd (this);
  mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
  mInterstitialAd.a_5.a(new AdRequest.Builder().build().a);
  ed = (EditText) findViewById(R.id.editText);
  engradio = (RadioGroup) findViewById(R.id.radg);
  arabicgradio = (RadioGroup) findViewById(R.id.radgar);
  arShow = (LinearLayout) findViewById(R.id.ar_layout);
  enShow = (LinearLayout) findViewById(R.id.en_layou);
  hide_show=(ToggleButton)findViewById(R.id.hidShowtogl);
  devkey=(ToggleButton)findViewById(R.id.devkeyboard);
  emojG=(GridView)findViewById(R.id.emojGrid);
  symG=(GridView)findViewById(R.id.symGrid);
  enmap = new HashMap<String, String>();
  ammap = new HashMap<String, String>();
  namap = new HashMap<String,String>();
  // setShowSoftInputOnFocus exists only from API 21, so older devices keep the default focus
  // behaviour.
  if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
   ed.setShowSoftInputOnFocus(false);
  }
  // These arrays are read by flat index below, so each must cover every style: ean needs 47×26 =
  // 1222 entries, arb 43×32 = 1376 and numm 47×10 = 470.
  final String[] ean=getResources().getStringArray(R.array.en);
  final String[] arb=getResources().getStringArray(R.array.ar);
  final String[] numm=getResources().getStringArray(R.array.num);
  final String[] emoji=getResources().getStringArray(R.array.emoj);
  final String[] symbols=getResources().getStringArray(R.array.sym);
  pref = getSharedPreferences("set", MODE_PRIVATE);
  pEdit = pref.edit();
  langD=(ToggleButton)findViewById(R.id.toggleButton);

   // A missing "lang" defaults to 1, so a first launch shows the Arabic layout with the toggle
   // unchecked.
   if (pref.getInt("lang", 1)==1)
   {
    enShow.setVisibility(View.GONE);
    arShow.setVisibility(View.VISIBLE);
    langD.setChecked(false);
   }
  else
   {
    arShow.setVisibility(View.GONE);
    enShow.setVisibility(View.VISIBLE);
    langD.setChecked(true);
   }

  int counter=0;

  // ean holds 47 consecutive blocks of 26 letters, and counter walks them in order, so key "c"+2
  // gets ean[2*26+2] = ean[54].
  for (int x=0;x<47;x++){
   String[] enLetters = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
   for (int i = 0; i < enLetters.length; i++)
   {
    enmap.put(enLetters[i]+x, ean[counter]);
    counter += 1;
   }
  }

   int enDigitStart=0;
   int enStart=0;
    // Button x must sit at child index x of engradio, because insertEnglish and inputN turn the
    // checked child's index into the style number.
    for (int x=0;x<47;x++)
    {
     RadioButton enRadio = new RadioButton(this);
     // label: first three letters of this style plus two digits
     enRadio.setText(ean[enStart] + ean[enStart+1] + ean[enStart+2] + numm[enDigitStart+1] + numm[enDigitStart+2]);
     enRadio.setBackgroundColor(Color.parseColor("#696969"));
     enRadio.setTextColor(Color.WHITE);
     RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
     lp.setMargins(0, 1, 10, 7);
     enRadio.setLayoutParams(lp);
     engradio.addView(enRadio);
     // Checking the first button up front gives the style lookup a checked button before any key
     // is pressed.
     if (x==0)
      enRadio.setChecked(true);
     // Each step skips one 26-letter block and one 10-digit block, so style 1 is labelled from
     // ean[26..28] plus numm[11] and numm[12].
     enStart+=26;
     enDigitStart+=10;
    }

   counter=0;
    // Same scheme for Arabic with 32 names per style: "baa"+1 maps to arb[1*32+1] = arb[33]. The
    // names must match the tags ar_input reads.
    for (int x=0;x<43;x++)
    {
    String[] arLetter = new String[]{"alf", "baa", "taa", "tha", "gem", "haa", "kha", "dal", "thal", "raa", "zaa", "sen", "shen", "sad", "thad", "tae", "thade", "aen", "ghaen", "faa", "qaf", "kaaf", "lam", "mem", "non", "ha", "taclos", "waw", "wawe", "yaa", "yae", "hamz"};

    for (int i = 0; i < arLetter.length; i++)
    {
     ammap.put(arLetter[i]+x,arb[counter]);
     counter+=1;
    }
   }

   int arDigitStart=0;
    int arStart=0;
    for (int x=0;x<43;x++)
    {
     RadioButton arRadio = new RadioButton(this);
     arRadio.setText(arb[arStart] + arb[arStart+1] + arb[arStart+2] + numm[arDigitStart+1] + numm[arDigitStart+2]);
     arRadio.setBackgroundColor(Color.parseColor("#696969"));
     arRadio.setTextColor(Color.WHITE);
     RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
     lp.setMargins(0, 1, 10, 7);
     arRadio.setLayoutParams(lp);
     arabicgradio.addView(arRadio);
     if (x==0)
      arRadio.setChecked(true);
     // Arabic labels take their digits from the same numm blocks as English, so Arabic style x
     // shows digits from number style x.
     arStart+=32;
     arDigitStart+=10;
    }

   counter=0;

   // The digit map covers 47 styles, e.g. "n7m"+3 gives numm[3*10+7] = numm[37]. inputN reaches
   // styles 0–42 with the Arabic layout and 0–46 with the English one.
   for (int x=0;x<47;x++){
    String[] nu = new String[]{"n0m","n1m","n2m","n3m","n4m","n5m","n6m","n7m","n8m","n9m"};
    for (int i = 0; i < nu.length; i++) {
     namap.put(nu[i]+x,numm[counter]);
     counter += 1;
    }
   }
  // Grid taps insert the item at the selection start, so selected text is kept and the item goes
  // before it.
  ArrayAdapter<String> emojiAdapter=new ArrayAdapter<String>(this,R.layout.text2,emoji);
emojG.setAdapter(emojiAdapter);
  emojG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ed.getText().insert(ed.getSelectionStart(), emoji[position]);
   }
  });
  ArrayAdapter<String> symbolAdapter=new ArrayAdapter<String>(this,R.layout.symboltext,symbols);
  symG.setAdapter(symbolAdapter);
  symG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ed.getText().insert(ed.getSelectionStart(), symbols[position]);
   }
  });
   Button bakspar=(Button)findViewById(R.id.bakspar);
   Button bakspen=(Button)findViewById(R.id.bakspen);
   symBackspc=(Button)findViewById(R.id.symBackspc);
   // Each backspace button gets its own listener, so their repeat loops keep separate Handler
   // state.
   bakspar.setOnTouchListener(new ArabicBackspaceTouchListener (this));
   bakspen.setOnTouchListener(new EnglishBackspaceTouchListener(this));
   symBackspc.setOnTouchListener(new SymbolBackspaceTouchListener(this));

  // Checked means English. The listener swaps the visible layout and stores lang 0 for English or
  // 1 for Arabic, which onCreate restores next launch.
  langD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked)
    {
     arShow.setVisibility(View.GONE);
     enShow.setVisibility(View.VISIBLE);
     pEdit.putInt("lang",0).apply();
    }
    else
    {
     enShow.setVisibility(View.GONE);
     arShow.setVisibility(View.VISIBLE);
     pEdit.putInt("lang",1).apply();
    }
   }
  });
   final InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
  // Switches between the system keyboard and the on-screen one. It sets whether focusing the field
  // shows the system keyboard, then toggles the keyboard's visibility right away.
  devkey.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
if (isChecked)
{
 if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
  ed.setShowSoftInputOnFocus(true);
 }
}
    else {
 if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
  ed.setShowSoftInputOnFocus(false);
 }
    }

    im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
   }
  });
   final View tools=findViewById(R.id.myinc);

  // Checked hides the tools panel; unchecked shows it again.
  hide_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked)
    {
     tools.setVisibility(View.GONE);
     return;
    }
    tools.setVisibility(View.VISIBLE);


   }
  });
   // The bar is rotated 180 degrees, so it fills from the opposite side. Progress becomes the text
   // size in sp, and both start at 20.
   SeekBar b=(SeekBar)findViewById(R.id.seekBarfont);
   ed.requestFocus();
   ed.setTextSize(20);
   b.setProgress(20);
   b.setRotation(180);
   b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

     ed.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
   });

  // The delayed first-run dialog is shown until its ok button stores info = 1.
  if (pref.getInt("info", 0) ==0)
  {
   showInfoDialog();
  }
 }
 /**
  * ids[d] and show[d] are paired: the tapped tab gets the selected background and its panel is
  * shown, while the other two are hidden. The letters tab also shows the language toggle and hides
  * the symbol backspace; the symbol and emoji tabs do the reverse.
  */
 public void moveBtn(View tab)
 {
int ids[]={R.id.let,R.id.sym,R.id.emoj};
  int show[]={R.id.allLang,R.id.symGrid,R.id.emojGrid};
for (int d=0;d<ids.length;d++)
{
 View btn=findViewById(ids[d]);
 View c=findViewById(show[d]);
 if (tab.getId()==ids[d]) {
  btn.setBackgroundResource(R.drawable.ic_movebt2);
  c.setVisibility(View.VISIBLE);
 }
 else
 {
  btn.setBackgroundResource(R.drawable.ic_movebt1);
  c.setVisibility(View.GONE);
 }
}
if (tab.getId()==ids[0])
{langD.setVisibility(View.VISIBLE);
 symBackspc.setVisibility(View.GONE);
}
 else if (tab.getId()==ids[1]||tab.getId()==ids[2])
{langD.setVisibility(View.GONE);
 symBackspc.setVisibility(View.VISIBLE);
}
   }


 /**
  * The button's own text is the map key, so letter buttons must be labelled with the lowercase
  * letters used to build enmap.
  */
 public void en_input(View d)
 {
 String letter=((Button)d).getText().toString();
insertEnglish(letter);
 }
public void line(View v)
{
ed.getText().insert(ed.getSelectionStart(), "\n");
}

 /**
  * The checked radio's child index is the style, so letter "a" with the third button checked looks
  * up "a2".
  */
 public void insertEnglish(String n)
 {
int style=engradio.indexOfChild(this.findViewById(engradio.getCheckedRadioButtonId()));
ed.getText().insert(ed.getSelectionStart(), enmap.get(n+style));
 }

 /**
  * Arabic buttons carry their letter name in the view tag rather than the text.
  */
 public void ar_input(View y)
 {
String letter=(String)y.getTag();
insertArabic(letter);

 }

 public void insertArabic(String k)
 {
int style=arabicgradio.indexOfChild(findViewById(arabicgradio.getCheckedRadioButtonId()));
ed.getText().insert(ed.getSelectionStart(), ammap.get(k+style));

 }

 public void clrBtn(View o)
 {
ed.getText().clear();
  }


/**
 * Loads the four bundled typefaces each time the menu opens. Item ids 1–5 pick system sans-serif
 * or one of the four, and any other id is left unhandled.
 */
public void fontType(View x)
 {
  final Typeface diwanyEdited=v.a(this,R.font.diwany_edited);
  final Typeface ali=v.a(this,R.font.ali_meshref);
  final Typeface dima=v.a(this,R.font.dima);
  final Typeface fs=v.a(this,R.font.fs_diwany);
  PopupMenu mnu=new PopupMenu(this,x);
  mnu.getMenu().add(0,1,1,R.string.normalFont);
  mnu.getMenu().add(0,2,2,R.string.font1);
  mnu.getMenu().add(0,3,3,R.string.font2);
  mnu.getMenu().add(0,4,4,R.string.font3);
  mnu.getMenu().add(0,5,5,R.string.font4);
  mnu.show();
  mnu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
   @Override
   public boolean onMenuItemClick(MenuItem item) {
    int id=item.getItemId();
    if (id==1)
    {
     ed.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
    }
    else if (id==2)
    {
     ed.setTypeface(diwanyEdited);
    }
    else if (id==3)
    {
     ed.setTypeface(ali);
    }
    else if (id==4)
    {
     ed.setTypeface(dima);
    }
    else if (id==5)
    {
     ed.setTypeface(fs);
    }
    else {
     return false;
    }
    return true;
   }
  });
 }


/**
 * All digit buttons share this handler. Whichever layout is visible decides which radio group
 * supplies the style, so digits follow the current script's style.
 */
public void inputN(View s)
{
String digit=((Button)s).getText().toString();
int arStyle=arabicgradio.indexOfChild(this.findViewById(arabicgradio.getCheckedRadioButtonId()));
int enStyle=engradio.indexOfChild(this.findViewById(engradio.getCheckedRadioButtonId()));
if (arShow.getVisibility()==View.VISIBLE) {
 ed.getText().insert(ed.getSelectionStart(), namap.get("n"+digit+"m"+arStyle));
}
 else
{
 ed.getText().insert(ed.getSelectionStart(), namap.get("n"+digit+"m"+enStyle));
}
}

public void space(View f)
{
 ed.getText().insert(ed.getSelectionStart(), " ");
}

/**
 * Copies the whole field, not just a selection, as plain text labelled "zgrf_copy".
 */
public void copyBtn(View y)
 {
  ClipboardManager clp=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
  clp.setPrimaryClip( ClipData.newPlainText("zgrf_copy",ed.getText().toString()));
  Toast.makeText(this,R.string.textCopy,Toast.LENGTH_SHORT).show();
  if (mInterstitialAd.a_5.b())
   mInterstitialAd.a_5.c();
 }

 /**
  * Each choice keeps TOP, so only the horizontal alignment changes; ids 1–3 follow the order the
  * items were added.
  */
 public void justfyBtn(View x)
 {
  PopupMenu mnu=new PopupMenu(this,x);
  mnu.getMenu().add(0,1,1,R.string.textRight);
  mnu.getMenu().add(0,2,2,R.string.textCenter);
  mnu.getMenu().add(0,3,3,R.string.textLeft);
 mnu.show();
  mnu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
   @Override
   public boolean onMenuItemClick(MenuItem item) {
    int id= item.getItemId();
    if (id==1)
    {
     ed.setGravity(Gravity.TOP|Gravity.RIGHT);
    }
    else if (id==2)
    {
     ed.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
    }
    else if (id==3)
    {
     ed.setGravity(Gravity.TOP|Gravity.LEFT);
    }
    else {
     return false;
    }
return true;
   }
  });
 }

 /**
  * Of the two callbacks, only the one that receives a colour acts, and it applies that colour as
  * the field background.
  */
 public void bgColorBt(View v)
 {
  final int pr= ContextCompat.getColor(this,R.color.colorPrimary);
  g cp=new g(this, pr, new g.a_2() {
   @Override
   public void a(g dialog) {

   }
   @Override
   public void a(g dialog, int color) {
ed.setBackgroundColor(color);
   }
  });
 cp.a.show();
 }

 /**
  * Like bgColorBt, but the received colour becomes the text colour.
  */
 public void textColorBt(View v)
 {
  final int pr= ContextCompat.getColor(this,R.color.colorPrimary);
  g cp=new g(this, pr, new g.a_2() {
   @Override
   public void a(g dialog) {

   }
   @Override
   public void a(g dialog, int color) {
    ed.setTextColor(color);
   }
  }  );
  cp.a.show();
 }
 /**
  * Back never exits directly. While "rate" is 0 it shows a rating prompt, and either button stores
  * rate = 1, so later back presses ask for exit confirmation. Dismissing the prompt without a
  * button keeps rate at 0.
  */
 @Override
 public void onBackPressed() {

 if (pref.getInt("rate",0)==0)
 {
  AlertDialog.Builder builder=new AlertDialog.Builder(this);
  builder.setTitle(R.string.hi);
  builder.setMessage(R.string.rate);
  builder.setPositiveButton(R.string.ratenow, new DialogInterface.OnClickListener() {
   @Override
   public void onClick(DialogInterface dialog, int which) {
    pEdit.putInt("rate",1).apply();
    dialog.dismiss();
    // The market: link opens the store app; if no activity handles it, the https store page is
    // opened instead.
    try
    {
     startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));
    }
     catch (ActivityNotFoundException ex)
     {
     startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
     }
   }
  });
  builder.setNegativeButton(R.string.noo, new DialogInterface.OnClickListener() {
   @Override
   public void onClick(DialogInterface dialog, int which) {
    pEdit.putInt("rate",1).apply();
    dialog.dismiss();
   }
  });
  builder.show();
 }
 else {
  AlertDialog.Builder builderx = new AlertDialog.Builder(this);
  builderx.setTitle(R.string.sur);
  builderx.setMessage(R.string.exitMsg);
  builderx.setPositiveButton(R.string.yess, new DialogInterface.OnClickListener() {
   @Override
   public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    MainActivity.this.finish();
   }
  });
  builderx.setNegativeButton(R.string.noo, new DialogInterface.OnClickListener() {
   @Override
   public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
   }
  });
  builderx.show();
 }
  }


 /**
  * Only the ok button stores info = 1, so closing the dialog any other way shows it again on the
  * next launch.
  */
 public void showInfoDialog(){

    // A handler on the main thread delays the first-run dialog by 3000 ms; onDestroy cancels it.
    hand.postDelayed(new Runnable() {
     @Override
     public void run() {
      AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
      builder.setTitle(R.string.alert);
      builder.setMessage(R.string.info);
      ImageView imn = new ImageView(MainActivity.this);
      imn.setImageResource(R.drawable.tut);
      builder.setView(imn);
      builder.setNegativeButton("ok", new DialogInterface.OnClickListener() {
       @Override
       public void onClick(DialogInterface dialog, int which) {
        pEdit.putInt("info", 1).apply();
       }
      });
      builder.show();
     }
    }, 3000);

 }

 @Override
 protected void onDestroy() {
  // Passing null removes every pending callback and message on hand, so the delayed dialog cannot
  // run after the activity is gone.
  hand.removeCallbacksAndMessages(null);
  super.onDestroy();
 }
}
