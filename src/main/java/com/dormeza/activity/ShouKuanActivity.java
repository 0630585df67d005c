/*
 * Lists payment entries fetched from the server, with open entries first and closed ones after
 * them. onCreate reads the session token from the stored login, builds the views and calls
 * requestSK. requestSK parses each data element into a ShouKuanBean, splits the entries by open
 * state, rebuilds skList in that order and gives it to SKdataAdapter. Taps on closed entries do
 * nothing. An open entry of type 0 or 1 goes through isRegister, which asks the server for a code
 * and, depending on ec, opens ScanActivity, a recruitment web page or logs out. Any other open
 * type opens ShoukuanNextActivity directly. Both requests share the queue, which is stopped in
 * onDestroy.
 */
package com.dormeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dormeza.adapter.SKdataAdapter;
import com.dormeza.bean.ShouKuanBean;
import com.dormeza.fragment.PersonDBManager;
import com.dormeza.utils.SPUtils;
import com.dormeza.utils.Tools;
import com.dormeza.xinzhanggui.ExitApplication;
import com.dormeza.xinzhanggui.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouKuanActivity extends Activity {

    private ImageView top_back;
    private TextView top_title;
    private ListView lv_shoukuan;
    private RequestQueue queue;
    private ProgressBar pb_wait;
    private PersonDBManager manager;
    /**
     * Read once in onCreate. A null value is replaced with an empty string, because string
     * concatenation would otherwise put the text null into the request URLs.
     */
    private String session;
    private TextView tv_baoxian;
    /**
     * Backing list for the adapter and for item-click lookups. After requestSK it holds the open
     * entries first, then the closed ones, so a tapped position indexes the same bean the row
     * shows.
     */
    private List<ShouKuanBean> skList = new ArrayList<ShouKuanBean>();
    /**
     * Holds the closed entries while requestSK moves them to the end of skList.
     */
    private List<ShouKuanBean> closeList = new ArrayList<ShouKuanBean>();
    private RelativeLayout rl_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shoukuan);
        ExitApplication.getInstance().addActivity(this);
        ExitApplication.getInstance().addAty(this);
        queue = Volley.newRequestQueue(this);
        manager = new PersonDBManager(this);
        session = manager.findLogin().getPlum_session_api();
        if (session == null) {
            session = "";
        }
        initView();
        // Must run after initView, because requestSK uses pb_wait and lv_shoukuan.
        requestSK();
    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    private void initView() {
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        top_back = (ImageView) findViewById(R.id.top_back);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText(R.string.shoukuan);
        pb_wait = (ProgressBar) findViewById(R.id.pb_wait);
        lv_shoukuan = (ListView) findViewById(R.id.lv_shoukuan);
        tv_baoxian = (TextView) findViewById(R.id.tv_baoxian);
        if (!SPUtils.getStringValue(ShouKuanActivity.this, "color").equals("")) {
            Tools.setColor(ShouKuanActivity.this, Color.parseColor(SPUtils.getStringValue(ShouKuanActivity.this, "color")));
            rl_top.setBackgroundColor(Color.parseColor(SPUtils.getStringValue(ShouKuanActivity.this, "color")));
        } else {
            Tools.setColor(ShouKuanActivity.this, getResources().getColor(R.color.blue));
            rl_top.setBackgroundColor(getResources().getColor(R.color.blue));
        }
        tv_baoxian.setText(SPUtils.getStringValue(ShouKuanActivity.this, "declaration"));
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv_shoukuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only entries with open equal to 1 react to taps; closed entries sit at the end
                // of the list and are ignored.
                if (skList.get(i).getOpen() == 1) {
                    // Types 0 and 1 need the server lookup in isRegister; any other type opens
                    // ShoukuanNextActivity with the entry's name and drawtype.
                    if (skList.get(i).getType() == 1 || skList.get(i).getType() == 0) {
                        isRegister(skList.get(i));
                    } else {
                        Intent intent1 = new Intent(ShouKuanActivity.this, ShoukuanNextActivity.class);
                        intent1.putExtra("title", skList.get(i).getName());
                        intent1.putExtra("drawtype", skList.get(i).getDrawtype());
                        startActivity(intent1);
                    }
                }
            }
        });
    }

    public void isRegister(final ShouKuanBean bean) {
        // The dialog is dismissed once the response handler finishes, whatever ec was and even
        // after a JSONException, and also in the error listener.
        Tools.ShowProgressDialog("请稍候...", ShouKuanActivity.this);
        // The entry's drawtype is sent as the type parameter, and the same drawtype is later
        // passed on to ScanActivity.
        String url = "https://api.shop-service.example/api.php?map=api_member_whether_code_new&platform=android&version="
                + "3.1.7" + "&plum_session_api=" + session + "&type="
                + bean.getDrawtype();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            int ec = json.getInt("ec");
                            // ec 200 opens ScanActivity with the returned code and shop title. 401
                            // calls Tools.logOut, and 400 opens the recruitment web page with the
                            // session and colour. Any other ec only closes the dialog.
                            if (ec == 200) {
                                JSONObject data = json.getJSONObject("data");
                                String gudingcode = data.getString("code");
                                String shoptitle = data.getString("title");
                                Intent intentq = new Intent(ShouKuanActivity.this,
                                        ScanActivity.class);
                                intentq.putExtra("title", bean.getName());
                                intentq.putExtra("drawtype", bean.getDrawtype());
                                intentq.putExtra("code", gudingcode);
                                intentq.putExtra("shop", shoptitle);
                                startActivity(intentq);
                            } else if (ec == 401) {
                                Tools.logOut(getApplicationContext());
                            } else if (ec == 400) {
                                Intent intent = new Intent(getApplicationContext(),
                                        WebPageModuleActivity.class);
                                intent.putExtra("type", "recruitment");
                                intent.putExtra("session", session);
                                intent.putExtra("dealer", "1");
                                if (!SPUtils.getStringValue(ShouKuanActivity.this,
                                        "color").equals("")) {
                                    intent.putExtra("color", SPUtils.getStringValue(
                                            ShouKuanActivity.this, "color"));
                                } else {
                                    intent.putExtra("color", "#005bc6");
                                }
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so it runs whether parsing succeeded or
                        // threw.
                        Tools.DissmisProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Tools.DissmisProgressDialog();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        queue.add(request);
    }

    public void requestSK() {
        pb_wait.setVisibility(View.VISIBLE);
        String url = "https://api.shop-service.example/api.php?map=api_member_receiveScanPayType&platform=android&version=" + "3.1.7" + "&plum_session_api=" + session;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    int ec = json.getInt("ec");
                    if (ec == 200) {
                        JSONArray job = json.getJSONArray("data");
                        // Each array element is turned back into JSON text and mapped onto
                        // ShouKuanBean in server order.
                        for (int i = 0; i < job.length(); i++) {
                            Gson gson = new Gson();
                            ShouKuanBean bean = gson.fromJson(job.get(i).toString(), ShouKuanBean.class);
                            skList.add(bean);
                        }
                        // Move closed entries to the end of the list
                        for (int i = 0; i < skList.size(); i++) {
                            if (skList.get(i).getOpen() != 1) {
                                closeList.add(skList.get(i));
                                skList.remove(i);
                                // remove shifts later elements left, so the index steps back to
                                // re-check the same slot. Example: with [A open, B closed, C
                                // closed], i = 1 removes B and C moves to index 1. i-- then loop
                                // ++ checks C there, and it moves too, leaving skList [A] and
                                // closeList [B, C].
                                i--;
                            }
                        }
                        // Appending the closed entries gives [A, B, C] in the example: open
                        // entries first, closed ones last, each group in server order.
                        if (closeList.size() != 0) {
                            for (int j = 0; j < closeList.size(); j++) {
                                skList.add(closeList.get(j));
                            }
                        }
                        // The adapter gets the same list instance that the click handler indexes,
                        // plus the session.
                        SKdataAdapter adapter = new SKdataAdapter(skList, ShouKuanActivity.this, session);
                        lv_shoukuan.setAdapter(adapter);
                    } else if (ec == 401) {
                        Tools.logOut(getApplicationContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so the progress bar is hidden after a parse error as well; the
                // error listener hides it on network failure.
                pb_wait.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pb_wait.setVisibility(View.GONE);
            }
        });
        // Same timeout policy as isRegister: 20 s first, one retry with a 40 s timeout, before the
        // error listener hides the bar.
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        queue.add(request);
    }

}
