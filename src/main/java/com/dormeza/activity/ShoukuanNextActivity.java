/*
 * Runs the collection screen, where the user picks a payment channel from a grid, enters an
 * amount, picks a bound card or types a card number, and sees the fee and credited amount update
 * as they type. onCreate reads the session and drawtype, then calls initView, initEvent,
 * bankNumber and requestPayType in that order. requestPayType fills typeList and selects the first
 * open channel, then calls requestBanklist to load the bound cards and show the first one. The
 * fields bean (channel), rate, bank (card), bankList and drawtype are shared by the amount
 * watcher, setData, the card popup and the order request built in onClick. onActivityResult uses
 * request codes 123, 124 and 125 to reload the card list or close the screen, and treats any other
 * code as a payment-plugin result.
 */
package com.dormeza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dormeza.adapter.PayTypeAdapter;
import com.dormeza.adapter.StringAdapter;
import com.dormeza.bean.BankBean;
import com.dormeza.bean.PayBean;
import com.dormeza.bean.PaytypeBean;
import com.dormeza.fragment.PersonDBManager;
import com.dormeza.utils.GetZhiFuutils;
import com.dormeza.utils.SPUtils;
import com.dormeza.utils.Tools;
import com.dormeza.views.CircleImageView;
import com.dormeza.views.ClearEditText;
import com.dormeza.xinzhanggui.ExitApplication;
import com.dormeza.xinzhanggui.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks itself: initView registers this activity for five views, and onClick tells them
 * apart by view id.
 */
public class ShoukuanNextActivity extends Activity implements View.OnClickListener{

    private RelativeLayout rl_top,rl_banlnum;
    private ImageView top_back;
    private TextView top_title,tv_bankName,tv_changeBank,tv_bankdetails;
    private ClearEditText et_bankcard;
    private EditText et_jine;
    private CircleImageView img_bank;
    private TextView tv_realjine,tv_feilv,tv_shouxufei,tv_jiaji,tv_xiane,tv_baoxian;
    private Button btn_confirm;
    private GridView gv_paytype;
    private LinearLayout ll_changeBank;

    private RequestQueue queue;
    /**
     * Read from the stored login record in onCreate. It is appended to every request URL and
     * passed to the web pages this screen opens.
     */
    private String session;
    private PersonDBManager manager;
    private DecimalFormat df;
    private PayTypeAdapter adapter;
    private List<BankBean> bankList=new ArrayList<>();
    /**
     * The bound card currently chosen. It stays null until requestBanklist or setBank fills it, or
     * the user picks one in the popup. Confirm refuses to continue when the manual entry row is
     * hidden and this is still null.
     */
    private BankBean bank=null;
    /**
     * Fee rate of the selected channel as a decimal string, parsed again on each use. For example
     * "0.006" is shown as "0.60%" and applied as 0.6 percent of the amount.
     */
    private String rate="0";
    /**
     * Also chooses which server array requestPayType reads (t1 for 1, t0 otherwise). Only a value
     * other than 1 adds the channel's fixed surcharge to the deduction.
     */
    private int drawtype=2;//1是t1  2是t0
    /**
     * Filled during confirm, from the typed digits or from bank.getRealnumber(), just before the
     * order URL is built.
     */
    private String bankNum="";
    /**
     * Sent with the order: 1 when a bound card is used, 2 when the number was typed into the entry
     * row.
     */
    private int inputtype=1;

    private GetZhiFuutils zhifuUtils;
    /**
     * Backing list of the channel grid, shared with PayTypeAdapter. The check flag on each item is
     * what the adapter redraws after a selection.
     */
    private List<PaytypeBean> typeList=new ArrayList<>();
    /**
     * Selected channel. It is null until requestPayType finds an open one, and most click handlers
     * and the amount watcher do nothing while it is null.
     */
    private PaytypeBean bean=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before initView looks up views. initEvent and bankNumber in turn
        // depend on the view fields that initView fills.
        setContentView(R.layout.activity_shoukuannext);
        ExitApplication.getInstance().addActivity(this);
        ExitApplication.getInstance().addAty(this);
        // One queue serves every request on this screen. onDestroy stops it so no further queued
        // requests are dispatched after the screen closes.
        queue= Volley.newRequestQueue(this);
        manager = new PersonDBManager(this);
        session = manager.findLogin().getPlum_session_api();
        // Defaults to 2 when the starting intent carries no drawtype extra, matching the field's
        // initial value.
        drawtype=getIntent().getIntExtra("drawtype",2);
        zhifuUtils=new GetZhiFuutils(this);
        // Formats to at least one integer digit and exactly two decimals, e.g. 97.4 becomes
        // "97.40" and 0.6 becomes "0.60".
        df = new DecimalFormat("##0.00");
        initView();
        initEvent();
        bankNumber();
        // Channel loading runs last so the grid, rate and card views already exist when its
        // response arrives.
        requestPayType();
    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    /**
     * Binds every view field once. Five of them share this activity as their click listener, so a
     * new clickable view needs both a setOnClickListener call here and a case in onClick.
     */
    private void initView() {
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        top_back= (ImageView) findViewById(R.id.top_back);
        top_title= (TextView) findViewById(R.id.top_title);
        img_bank= (CircleImageView) findViewById(R.id.img_bank);
        tv_bankdetails= (TextView) findViewById(R.id.tv_bankdetails);
        tv_bankName= (TextView) findViewById(R.id.tv_bankName);
        ll_changeBank= (LinearLayout) findViewById(R.id.ll_changeBank);
        tv_changeBank= (TextView) findViewById(R.id.tv_changeBank);
        rl_banlnum= (RelativeLayout) findViewById(R.id.rl_banlnum);
        et_bankcard= (ClearEditText) findViewById(R.id.et_bankcard);
        et_jine= (EditText) findViewById(R.id.et_jine);
        tv_realjine= (TextView) findViewById(R.id.tv_realjine);
        tv_feilv= (TextView) findViewById(R.id.tv_feilv);
        tv_shouxufei= (TextView) findViewById(R.id.tv_shouxufei);
        tv_jiaji= (TextView) findViewById(R.id.tv_jiaji);
        tv_xiane= (TextView) findViewById(R.id.tv_xiane);
        tv_baoxian= (TextView) findViewById(R.id.tv_baoxian);
        btn_confirm= (Button) findViewById(R.id.btn_confirm);
        gv_paytype= (GridView) findViewById(R.id.gv_paytype);
        top_back.setOnClickListener(this);
        tv_changeBank.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_xiane.setOnClickListener(this);
        ll_changeBank.setOnClickListener(this);
    }
    //图片通过文字找到
    public int getResource(String imageName) {
        int resId = getResources().getIdentifier(imageName, "drawable", getBaseContext().getPackageName());
        if (resId == 0) {
            resId = R.drawable.icon_yinhang_zhanwei2x;
        }
        return resId;
    }

    private void initEvent() {
        // The theme color saved under "color" tints both the status bar and the top bar; an empty
        // value means the default blue resource.
        if(!SPUtils.getStringValue(this,"color").equals("")){
            Tools.setColor(this, Color.parseColor(SPUtils.getStringValue(this, "color")));
            rl_top.setBackgroundColor(Color.parseColor(SPUtils.getStringValue(this, "color")));
        }else{
            Tools.setColor(this, getResources().getColor(R.color.blue));
            rl_top.setBackgroundColor(getResources().getColor(R.color.blue));
        }
        top_title.setText(getIntent().getStringExtra("title"));
        tv_baoxian.setText(SPUtils.getStringValue(this,"declaration"));
        // The hint is wrapped in a 15sp span so its size is set independently of the size of typed
        // text.
        SpannableString ss = new SpannableString("请输入收款金额"); // 定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true); // 设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_jine.setHint(new SpannedString(ss));

        gv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only channels with getOpen() equal to 1 can be selected. Tapping a closed one
                // shows a toast and leaves the current selection and rate unchanged.
                if(typeList.get(i).getOpen()==1){
                    bean=typeList.get(i);
                    bean.setCheck(true);
                    // Switching to a channel that uses bound cards (inputCard 1) while the manual
                    // entry row is shown hides that row. It restores the first bound card, or the
                    // "添加" state when none exist.
                    if(rl_banlnum.getVisibility()==View.VISIBLE&&bean.getInputCard()==1){
                        rl_banlnum.setVisibility(View.GONE);
                        if(bankList.size()==0){
                            tv_changeBank.setText("添加");
                            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams)tv_changeBank.getLayoutParams(); //取控件textView当前的布局参数
                            linearParams.setMargins(0, 10, 0, 10);
                            tv_changeBank.setLayoutParams(linearParams);
                            tv_bankdetails.setVisibility(View.GONE);
                        }else{
                            tv_bankdetails.setVisibility(View.VISIBLE);
                            tv_bankName.setVisibility(View.VISIBLE);
                            tv_bankdetails.setText(bankList.get(0).getNumber()+"\t\t"+bankList.get(0).getName());
                            bank=bankList.get(0);
                            tv_bankName.setText(bankList.get(0).getBankName()+"\t\t");
                            img_bank.setImageResource(getResource(bankList.get(0).getPing()));
                        }
                    }
                    // Clears every other item's check flag so exactly the tapped channel stays
                    // checked before the grid is redrawn.
                    for(int j=0;j<typeList.size();j++){
                        if(i!=j){
                            typeList.get(j).setCheck(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The new rate goes through setData so the rate line, surcharge line and fee
                    // are recomputed against the amount already typed.
                    rate=bean.getRate();
                    setData(rate);
                }else{
                    Toast.makeText(ShoukuanNextActivity.this,"此通道暂时关闭",Toast.LENGTH_SHORT).show();
                }
            }
        });
        et_jine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing is computed while no channel is selected, because both rate and
                // bean.getFixed() come from the selection.
                if(bean!=null){
                    if (s.toString().contains(".")) {
                        // Keeps at most two decimals. For "12.345" the dot is at index 2 and
                        // 5-1-2=3 digits follow, so the text is cut to "12.34". setText triggers
                        // this watcher again with the shorter text.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            et_jine.setText(s);
                            et_jine.setSelection(s.length());
                        }
                    }
                    // A lone "." becomes "0." with the cursor after the dot, so the amount still
                    // parses as a number.
                    if (s.toString().trim().equals(".")) {
                        s = "0" + s;
                        et_jine.setText(s);
                        et_jine.setSelection(2);
                    }
                    // Handles a leading zero: "05" is reset to "0", while "0.5" goes on to the fee
                    // calculation below.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            et_jine.setText(s.subSequence(0, 1));
                            et_jine.setSelection(1);
                        }else{
                            if(!s.toString().equals("")&&!s.toString().equals(".")){
                                double jine = Double.parseDouble(s.toString());
                                double ratee = Double.parseDouble(rate);
                                // The fee is amount times rate, rounded up to whole cents. 100 ×
                                // 0.006 gives 0.60; 123.45 × 0.006 = 0.7407 rounds up to 0.75.
                                // BigDecimal.valueOf avoids the binary error of a plain double
                                // product before rounding.
                                double shouxufei = BigDecimal.valueOf(jine).multiply(BigDecimal.valueOf(ratee)).setScale(2, RoundingMode.CEILING).doubleValue();
                                double koufei;
                                // For drawtype 1 only the fee is deducted. Otherwise the fixed
                                // surcharge is added, e.g. fee 0.60 plus fixed "2" deducts 2.60
                                // from 100, leaving 97.40.
                                if(drawtype==1){
                                    koufei=shouxufei;
                                }else{
                                    koufei=shouxufei+Double.parseDouble(bean.getFixed());
                                }
                                // The fee is concatenated as a raw double, so 0.6 shows as "0.6",
                                // while the credited amount below goes through df.
                                tv_shouxufei.setText("手续费："+shouxufei + "元");
                                double daozhang = jine - koufei;
                                // The credited amount never shows negative: an amount of 1 with a
                                // 2.00 surcharge displays "0元".
                                if (daozhang < 0) {
                                    tv_realjine.setText("0" + "元");
                                } else {
                                    tv_realjine.setText(df.format(daozhang) + "元");
                                }
                            }else{
                                tv_shouxufei.setText("手续费：0.0元");
                                tv_realjine.setText("");
                            }

                        }
                    } else {
                        // Covers amounts that do not start with zero and uses the same fee
                        // calculation. An empty field or a lone "." resets the fee line and clears
                        // the credited amount.
                        if (!s.toString().equals("")&&!s.toString().equals(".")) {
                            double jine = Double.parseDouble(s.toString());
                            double ratee = Double.parseDouble(rate);
                            double shouxufei = BigDecimal.valueOf(jine).multiply(BigDecimal.valueOf(ratee)).setScale(2, RoundingMode.CEILING).doubleValue();
                            double koufei;
                            if(drawtype==1){
                                koufei= shouxufei;
                            }else{
                                koufei= shouxufei+Double.parseDouble(bean.getFixed());
                            }
                            tv_shouxufei.setText("手续费："+shouxufei + "元");
                            double daozhang = jine - koufei;
                            if (daozhang < 0) {
                                tv_realjine.setText("0" + "元");
                            } else {
                                tv_realjine.setText(df.format(daozhang) + "元");
                            }
                        }else{
                            tv_shouxufei.setText("手续费：0.0元");
                            tv_realjine.setText("");
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Refreshes the rate and surcharge lines, then recomputes fee and credited amount from the
     * field's current text. It is called after a channel tap and needs bean set, because the
     * drawtype 2 path reads bean.getFixed().
     */
    public void setData(String rate) {
        double feilv = Double.parseDouble(rate);
        // The stored rate is a fraction, so it is multiplied by 100 for display: "0.006" becomes
        // "0.60%".
        tv_feilv.setText("费率：" + df.format(feilv * 100) + "%");
        if(drawtype==1){
            tv_jiaji.setText("");
        }else{
            // The surcharge is compared as text, so only the exact string "0" hides the surcharge
            // line.
            if (!bean.getFixed().equals("0")) {
                tv_jiaji.setText("加急费：" + bean.getFixed() + "元/笔");
            } else {
                tv_jiaji.setText("");
            }
        }
        // Same calculation as the amount watcher. It is repeated here because switching channel
        // changes the rate without changing the text, so the watcher does not fire.
        if (!et_jine.getText().toString().equals("")&&!et_jine.getText().toString().equals(".")) {
            double jine = Double.parseDouble(et_jine.getText().toString());
            double ratee = Double.parseDouble(rate);
            double shouxufei = BigDecimal.valueOf(jine).multiply(BigDecimal.valueOf(ratee)).setScale(2, RoundingMode.CEILING).doubleValue();
            double koufei;
            if(drawtype==1){
                koufei= shouxufei;
            }else{
                koufei= shouxufei+Double.parseDouble(bean.getFixed());
            }
            tv_shouxufei.setText("手续费：" + shouxufei + "元");
            double daozhang = jine - koufei;
            if (daozhang < 0) {
                tv_realjine.setText("0" + "元");
            } else {
                tv_realjine.setText(df.format(daozhang) + "元");
            }
        }else{
            tv_shouxufei.setText("手续费：0.0元");
            tv_realjine.setText("");
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Builds display strings as bank name, "\r", code, or the code alone when the name is
            // null or the text "null". Entries stay in bankList order, which the popup's item
            // click relies on to index bankList by position.
            case R.id.ll_changeBank:
                if(bean!=null){
                    List<String> lis=new ArrayList<>();
                    for(int i=0;i<bankList.size();i++){
                        if(bankList.get(i).getBankName()!=null&&!bankList.get(i).getBankName().equals("null")){
                            lis.add(bankList.get(i).getBankName()+"\r"+bankList.get(i).getCode());
                        }else{
                            lis.add(bankList.get(i).getCode());
                        }

                    }
                    showPopupWindow(lis);
                }
                break;
            // Same list and popup as the row click above; both views open the card picker.
            case R.id.tv_changeBank:
                if(bean!=null){
                    List<String> list=new ArrayList<>();
                    for(int i=0;i<bankList.size();i++){
                        if(bankList.get(i).getBankName()!=null&&!bankList.get(i).getBankName().equals("null")){
                            list.add(bankList.get(i).getBankName()+"\r"+bankList.get(i).getCode());
                        }else{
                            list.add(bankList.get(i).getCode());
                        }

                    }
                    showPopupWindow(list);
                }


                break;
            // Opens the limit article for the selected channel's code, passing the session and the
            // theme color or the default "#005bc6".
            case R.id.tv_xiane://限额说明
                if(bean!=null){
                    Intent intent=new Intent(this,WebPageModuleActivity.class);
                    intent.putExtra("type","article-detail");
                    intent.putExtra("session",session);
                    intent.putExtra("dealer","1");
                    intent.putExtra("code",bean.getCode());
                    if(!SPUtils.getStringValue(this,"color").equals("")){
                        intent.putExtra("color",SPUtils.getStringValue(this,"color"));
                    }else{
                        intent.putExtra("color","#005bc6");
                    }
                    startActivity(intent);
                }
                break;
            case R.id.btn_confirm://确认付款
                // The checks run in order: empty amount, amount below 10, then a card. Each
                // failure shows a toast and breaks out before any request is sent.
                if(bean!=null){
                    final String money=et_jine.getText().toString();
                    if(money.equals("")){
                        Toast.makeText(getApplicationContext(),"请输入金额",Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // The minimum is 10 in the entered currency, so "9.99" is rejected and "10"
                    // passes.
                    if(Double.parseDouble(money)<10){
                        Toast.makeText(getApplicationContext(),"请输入10元以上的金额",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // A visible entry row means a typed card. Spaces added by the formatter are
                    // removed and at least 15 digits are required, e.g. "6222 0000 0000 000" gives
                    // 15 digits and passes.
                    if(rl_banlnum.getVisibility()==View.VISIBLE){//输入型
                        inputtype=2;
                        String banknum=et_bankcard.getText().toString().trim();
                        banknum=banknum.replace(" ", "");
                        if(banknum.equals("")||banknum.length()<15){
                            Toast.makeText(getApplicationContext(),"请填写正确银行卡",Toast.LENGTH_SHORT).show();
                            break;
                        }
                        bankNum=banknum;
                    }else if(rl_banlnum.getVisibility()==View.GONE){
                        inputtype=1;
                        if(bank==null){
                            Toast.makeText(getApplicationContext(),"请添加银行卡",Toast.LENGTH_SHORT).show();
                            break;
                        }
                        bankNum=bank.getRealnumber();
                    }
                    // The order request carries session, amount, card, channel type, inputtype and
                    // drawtype as query parameters; the channel type also chooses how the response
                    // is handled below.
                    String url_tn = "https://api.shop.example/api.php?map=api_order_create_new&platform=android&version=3.1.7&plum_session_api=" + session+ "&money=" + money + "&bank=" +bankNum+"&type="+bean.getType()+"&inputtype="+inputtype
                            +"&drawtype="+drawtype;
                    // The progress dialog is shown before branching. The two Volley paths below
                    // dismiss it in both their success and error listeners.
                    Tools.ShowProgressDialog("执行中...", this);

                    // Type 1 hands the URL to GetZhiFuutils. Type 7 opens ShouKuanNextNextAty with
                    // the parsed PayBean. Any other type opens WebviewSKActivity on the url
                    // returned in data.
                    if(bean.getType()==1){
                        zhifuUtils.getTNjarzhifu(url_tn);
                    }else if(bean.getType()==7){
                        StringRequest request = new StringRequest(Request.Method.GET, url_tn, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                try {
                                    JSONObject json = new JSONObject(s);
                                    // ec 200 means success and 401 logs the user out; any other
                                    // code shows the server's em message.
                                    if (json.getInt("ec") == 200) {
                                        JSONObject job=json.getJSONObject("data");
                                        Gson gson=new Gson();
                                        PayBean payBean=gson.fromJson(job.toString(),PayBean.class);

                                        Intent intent=new Intent(ShoukuanNextActivity.this,ShouKuanNextNextAty.class);
                                        intent.putExtra("title",bean.getName());
                                        intent.putExtra("money",money);
                                        intent.putExtra("payBean",payBean);
                                        // Request code 125 is matched in onActivityResult, which
                                        // closes this screen when that activity returns data.
                                        startActivityForResult(intent,125);
                                    } else {
                                        if (json.getInt("ec") == 401) {
                                            Tools.logOut(ShoukuanNextActivity.this);
                                        } else {
                                            Toast.makeText(ShoukuanNextActivity.this, json.getString("em"), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    Tools.DissmisProgressDialog();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Tools.DissmisProgressDialog();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Tools.DissmisProgressDialog();
                            }
                        });
                        // The timeout is 20 seconds with one retry and a backoff multiplier of 1,
                        // so the retry waits 40 seconds. That is about 60 seconds in the
                        // worst case before the error listener runs.
                        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
                        queue.add(request);
                    }else{
                        StringRequest request = new StringRequest(Request.Method.GET, url_tn, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                try {

                                    JSONObject json = new JSONObject(s);
                                    if (json.getInt("ec") == 200) {
                                        Tools.DissmisProgressDialog();
                                        JSONObject job=json.getJSONObject("data");

                                        Intent intent=new Intent(getApplicationContext(),WebviewSKActivity.class);
                                        intent.putExtra("url",job.getString("url"));
                                        intent.putExtra("title",bean.getName());
                                        startActivity(intent);
                                    } else {
                                        if (json.getInt("ec") == 401) {
                                            Tools.logOut(ShoukuanNextActivity.this);
                                        } else {
                                            Toast.makeText(ShoukuanNextActivity.this, json.getString("em"), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Runs after both a parsed and an unparsable response, so the
                                // dialog closes whatever the server sent.
                                Tools.DissmisProgressDialog();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Tools.DissmisProgressDialog();
                            }
                        });
                        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
                        queue.add(request);

                    }

                }

                break;
            case R.id.top_back:
                // Hides the soft keyboard if a view has focus before finishing, so it is not left
                // open over the previous screen.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (this.getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if(requestCode==123){
            if(data!=null){
                String number=data.getStringExtra("number");
                setBank(number);
            }
        }else if(requestCode==124){
            if(data==null){
                finish();
            }else{
                String number=data.getStringExtra("number");
                setBank(number);
            }
        }else if(requestCode==125){
            // The type 7 follow-up screen closes this one only when it returns a result intent.
            if(data!=null){
                finish();
            }
        }else{
            // Any other request code is read as a payment-plugin result. A pay_result value other
            // than the three listed leaves msg empty, and the toast shows no text.
            if(data!=null){
                String msg = "";
                /*
        	        * 支付控件返回字符串:success、fail、cancel
        	        * 分别代表支付成功，支付失败，支付取消
        	        */
                String str = data.getExtras().getString("pay_result");
                if(str.equalsIgnoreCase("success")){
                    msg = "支付成功！";
                }else if(str.equalsIgnoreCase("fail")){
                    msg = "支付失败！";
                }else if(str.equalsIgnoreCase("cancel")){
                    msg = "用户取消了支付";
                }

                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Reloads the bound cards and selects the one whose real number equals the number returned
     * from the add-card page. bankList is cleared first so popup positions stay in step with the
     * server list. If nothing matches, the previous selection stays.
     */
    private void  setBank(final String number){
        String url = "https://api.shop.example/api.php?map=api_member_bind_list_detail&platform=android&version=3.1.7&plum_session_api=" + session;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    int ec = json.getInt("ec");
                    if (ec == 200) { // 请求成功
                        bankList.clear();
                        JSONArray jary = json.getJSONArray("data");
                        for (int i = 0; i < jary.length(); i++) {
                            Gson gson = new Gson();
                            BankBean bean = gson.fromJson(jary.get(i).toString(), BankBean.class);
                            if(bean.getRealnumber().equals(number)){
                                tv_bankdetails.setVisibility(View.VISIBLE);
                                tv_bankdetails.setText(bean.getNumber()+"\t\t"+bean.getName());
                                bank=bean;
                                tv_bankName.setText(bean.getBankName()+"\t\t");
                                img_bank.setImageResource(getResource(bean.getPing()));
                            }
                            // Every card is kept in the list, matched or not, so the popup can
                            // offer all of them afterwards.
                            bankList.add(bean);
                        }
                    } else if (ec == 401) { // 未获得授权
                        // Network errors and other codes are ignored; the card views keep whatever
                        // they showed before.
                        Tools.logOut(getApplicationContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        queue.add(request);
    }

    /**
     * Loads the channel list. The response holds both a t1 and a t0 array, and only the one
     * matching drawtype fills typeList. Items are appended without clearing the list, and onCreate
     * is the only caller shown.
     */
    public void requestPayType() {
        String url = "https://api.shop.example/api.php?map=api_member_receivePayType&platform=android&version=3.1.7&plum_session_api=" + session;
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject json=new JSONObject(s);
                            int ec=json.getInt("ec");
                            if(ec==200) {
                                JSONObject job=json.getJSONObject("data");
                                JSONArray t1=job.getJSONArray("t1");
                                JSONArray t0=job.getJSONArray("t0");
                                if(drawtype==1){
                                    for(int i=0;i<t1.length();i++){
                                        Gson gson=new Gson();
                                        // This loop declares its own local bean that shadows the
                                        // field, so the field stays untouched until the search
                                        // below.
                                        PaytypeBean bean=gson.fromJson(t1.get(i).toString(),PaytypeBean.class);
                                        bean.setCheck(false);
                                        typeList.add(bean);
                                    }
                                }else{
                                    for(int i=0;i<t0.length();i++){
                                        Gson gson=new Gson();
                                        PaytypeBean bean=gson.fromJson(t0.get(i).toString(),PaytypeBean.class);
                                        bean.setCheck(false);
                                        typeList.add(bean);
                                    }
                                }
                                // The first channel with getOpen() equal to 1 becomes the default
                                // selection; the grid order from the server decides which one
                                // wins.
                                for(int i=0;i<typeList.size();i++){
                                    if(typeList.get(i).getOpen()==1){
                                        bean=typeList.get(i);
                                        break;
                                    }
                                }

                                adapter=new PayTypeAdapter(typeList,ShoukuanNextActivity.this);
                                gv_paytype.setAdapter(adapter);
                                // With no open channel nothing is selected: the grid shows the
                                // closed ones, and no rate or card is loaded.
                                if(bean!=null){
                                    bean.setCheck(true);
                                    rate=bean.getRate();
                                    double feilv=Double.parseDouble(rate);
                                    // Shows the rate and surcharge the same way setData does, but
                                    // skips the amount calculation.
                                    tv_feilv.setText("费率："+df.format(feilv*100)+"%");
                                    if(drawtype==1){
                                        tv_jiaji.setText("");
                                    }else{
                                        if(!bean.getFixed().equals("0")){
                                            tv_jiaji.setText("加急费："+bean.getFixed()+"元/笔");
                                        }else{
                                            tv_jiaji.setText("");
                                        }
                                    }
                                    // Cards are fetched only after a channel is selected, because
                                    // requestBanklist's no-card branch reads bean.getType() to
                                    // choose what to do.
                                    requestBanklist();
                                }
                            }else{
                                if(ec==401){
                                    Tools.logOut(getApplicationContext());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        queue.add(request);
    }

    /**
     * Loads the bound cards on startup, appends them to bankList and shows the first as the
     * default. An ec of 400 is treated as "no bound card".
     */
    public void requestBanklist(){
        String url = "https://api.shop.example/api.php?map=api_member_bind_list_detail&platform=android&version=3.1.7&plum_session_api=" + session;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    int ec = json.getInt("ec");
                    if (ec == 200) { // 请求成功
                        JSONArray jary = json.getJSONArray("data");
                        for (int i = 0; i < jary.length(); i++) {
                            Gson gson = new Gson();
                            BankBean bean = gson.fromJson(jary.get(i).toString(), BankBean.class);
                            bankList.add(bean);
                        }

                            // The first card becomes the default selection and is shown with its
                            // bank name and bank icon.
                            tv_bankdetails.setText(bankList.get(0).getNumber()+"\t\t"+bankList.get(0).getName());
                            bank=bankList.get(0);
                            tv_bankName.setText(bankList.get(0).getBankName()+"\t\t");
                            img_bank.setImageResource(getResource(bankList.get(0).getPing()));

                    } else if (ec == 401) { // 未获得授权
                        Tools.logOut(getApplicationContext());
                    }else if(ec==400){
                        tv_changeBank.setText("添加");
                        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams)tv_changeBank.getLayoutParams(); //取控件textView当前的布局参数
                        linearParams.setMargins(0, 10, 0, 10);
                        tv_changeBank.setLayoutParams(linearParams);
                        tv_bankdetails.setVisibility(View.GONE);
                        if(bean!=null){
                            if(bean.getType()==1){
                                Intent intent=new Intent(ShoukuanNextActivity.this,WebPageModuleActivity.class);
                                intent.putExtra("type","addcard");
                                intent.putExtra("session",session);
                                intent.putExtra("dealer","1");
                                if(!SPUtils.getStringValue(ShoukuanNextActivity.this,"color").equals("")){
                                    intent.putExtra("color",SPUtils.getStringValue(ShoukuanNextActivity.this,"color"));
                                }else{
                                    intent.putExtra("color","#005bc6");
                                }
                                startActivityForResult(intent,124);
                            } else if(bean.getType()==2){
                                rl_banlnum.setVisibility(View.VISIBLE);
                                et_bankcard.requestFocus();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        queue.add(request);
    }


    /**
     * Shows a bottom popup listing the given card strings, with an add-card button when
     * bean.getInputCard() is 1 and a manual-entry button when it is 2. Callers check that bean is
     * non-null before calling.
     */
    private void showPopupWindow(final List<String> list) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_zhifuview, null);
        ListView lv = (ListView) view.findViewById(R.id.llv);
        TextView btn_cancle = (TextView) view.findViewById(R.id.btn_cancle);
       TextView btn_addbank = (TextView) view.findViewById(R.id.btn_addbank);
        TextView btn_shurubank = (TextView) view.findViewById(R.id.btn_shurubank);
        TextView tv_back = (TextView) view.findViewById(R.id.tv_back);
        // With no cards listed, both buttons take the tv_shape3 background.
        if(list.size()==0){
            btn_addbank.setBackgroundResource(R.drawable.tv_shape3);
            btn_shurubank.setBackgroundResource(R.drawable.tv_shape3);
        }
        lv.setBackgroundResource(R.drawable.tv_shape2);
        if(bean.getInputCard()==1){
            btn_addbank.setVisibility(View.VISIBLE);
        }
        if(bean.getInputCard()==2){
            btn_shurubank.setVisibility(View.VISIBLE);
        }

        // The popup fills the window and is focusable, so it takes key input and the back key
        // closes it. The interceptor returning false lets touches reach the popup's views
        // normally.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_selector));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        StringAdapter adapter = new StringAdapter(list, this);
        lv.setAdapter(adapter);
        btn_addbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add-card page under request 123. Its result goes to setBank, which
                // refreshes the list and selects the new card.
                Intent intent=new Intent(ShoukuanNextActivity.this,WebPageModuleActivity.class);
                intent.putExtra("type","addcard");
                intent.putExtra("session",session);
                intent.putExtra("dealer","1");
                if(!SPUtils.getStringValue(ShoukuanNextActivity.this,"color").equals("")){
                    intent.putExtra("color",SPUtils.getStringValue(ShoukuanNextActivity.this,"color"));
                }else{
                    intent.putExtra("color","#005bc6");
                }
                startActivityForResult(intent,123);
                popupWindow.dismiss();
            }
        });
        btn_shurubank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to manual entry: shows and focuses the entry row, hides the bound-card
                // lines and shows the placeholder icon. Confirm then treats the visible row as a
                // typed card.
                et_bankcard.requestFocus();
                et_bankcard.setFocusableInTouchMode(true);
                et_bankcard.setFocusable(true);
                rl_banlnum.setVisibility(View.VISIBLE);
                tv_bankdetails.setVisibility(View.GONE);
                tv_bankName.setVisibility(View.GONE);

                img_bank.setImageResource(R.drawable.icon_yinhang_zhanwei2x);
                LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams)tv_changeBank.getLayoutParams(); //取控件textView当前的布局参数
                linearParams.setMargins(0, 10, 0, 10);
                tv_changeBank.setLayoutParams(linearParams);
                tv_bankdetails.setVisibility(View.GONE);
                popupWindow.dismiss();
                InputMethodManager ims = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput opens the keyboard for the newly focused entry field after the
                // popup closes.
                ims.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Closing also resets the activity window's alpha to fully opaque.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to list.size(), one past the last card, only dismisses. Other
                // positions index bankList directly and select that card, hiding the manual entry
                // row.
                if (position == list.size()) {
                    popupWindow.dismiss();
                } else {
                    tv_bankdetails.setVisibility(View.VISIBLE);
                    tv_bankName.setVisibility(View.VISIBLE);
                    rl_banlnum.setVisibility(View.GONE);
                    tv_bankdetails.setText(bankList.get(position).getNumber()+"\t\t"+bankList.get(position).getName());
                    bank=bankList.get(position);
                    tv_bankName.setText(bankList.get(position).getBankName()+"\t\t");
                    img_bank.setImageResource(getResource(bankList.get(position).getPing()));
                    popupWindow.dismiss();
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }
        // Formats the card number input into groups of four digits separated by spaces
        public void bankNumber(){
            // The watcher keeps state between its three callbacks: beforeTextChanged records the
            // old length and space count, onTextChanged copies the new text into buffer, and
            // afterTextChanged rebuilds it with spaces when isChanged is set.
            et_bankcard.addTextChangedListener(new TextWatcher() {

                // Text length before the edit, compared with onTextLength to tell whether the edit
                // changed the length.
                int beforeTextLength=0;
                int onTextLength=0;
                // Toggled rather than set, so the nested callback pass caused by setText in
                // afterTextChanged turns it back off and does not reformat again.
                boolean isChanged = false;
                int location = 0;
                private StringBuffer buffer = new StringBuffer();
                // Spaces present before the edit. afterTextChanged uses it to work out how far to
                // move the cursor.
                int konggeNumberB = 0;
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Text containing Chinese characters is left alone by all three callbacks.
                    if(!isChanese(s.toString())){
                        onTextLength = s.length();
                        buffer.append(s.toString());
                        // Reformatting starts only when the length changed and exceeds 3, since no
                        // space is needed before the fifth character.
                        if(onTextLength != beforeTextLength&&onTextLength>3){
                            if(!isChanged){
                                isChanged=true;
                            }else{
                                isChanged=false;
                            }
                        }else {
                            isChanged = false;
                        }
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    if(!isChanese(s.toString())){
                        beforeTextLength = s.length();
                        // The buffer is emptied here because onTextChanged appends the full new
                        // text to it rather than replacing it.
                        if (buffer.length() > 0) {
                            buffer.delete(0, buffer.length());
                        }
                        konggeNumberB = 0;
                        for (int i = 0; i < s.length(); i++) {
                            if (s.charAt(i) == ' ') {
                                konggeNumberB++;
                            }
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(!isChanese(s.toString())){
                        if(isChanged){
                            // The cursor position is taken before rebuilding so it can be shifted
                            // by the number of spaces added.
                            location = et_bankcard.getSelectionEnd();
                            int index = 0;
                            // Strips all existing spaces first, so grouping always starts from the
                            // bare digits wherever the edit happened.
                            while (index < buffer.length()) {
                                if (buffer.charAt(index) == ' ')
                                    buffer.deleteCharAt(index);
                                else {
                                    index++;
                                }
                            }

                            index = 0;
                            int konggeNumberC = 0;
                            while (index < buffer.length()) {
                                // Inserting shifts later characters, so indexes 4, 9, 14 and 19
                                // give groups of four: "62220000111" becomes "6222 0000 111". At
                                // most four spaces are added, so digits after the sixteenth stay
                                // in one run.
                                if ((index == 4 || index == 9 || index == 14||index==19 )) {
                                    buffer.insert(index, ' ');
                                    konggeNumberC++;
                                }
                                index++;
                            }

                            // Moves the cursor past newly added spaces. Typing a fifth digit into
                            // "6222" gives "6222 5", so the cursor moves from 5 to 6.
                            if (konggeNumberC > konggeNumberB) {
                                location += (konggeNumberC - konggeNumberB);
                            }
                            String str = buffer.toString();
                            // Clamps the cursor into the new text so setSelection gets a valid
                            // index.
                            if (location > str.length()) {
                                location = str.length();
                            } else if (location < 0) {
                                location = 0;
                            }

                            // setText fires the watcher again; the isChanged toggle in
                            // onTextChanged keeps that nested pass from reformatting.
                            et_bankcard.setText(str);
                            Editable etable = et_bankcard.getText();
                            Selection.setSelection(etable, location);
                            isChanged = false;
                        }

                    }

                }
            });

        }
    /**
     * Returns true if any character is in the U+4E00 to U+9FA5 range; the card formatter skips
     * such text.
     */
    public boolean isChanese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }
}
