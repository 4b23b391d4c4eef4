/*
 * Shows the rabbit home tab: the radish count, the rabbit count with a feeding animation,
 * description lines and a price chart. inindata posts four requests through
 * HttpManager.MorePostData with this fragment as listener, and OnSuccess dispatches each response
 * by its request id. A RABBIT_NUMBER response schedules the Handler, which re-requests the count
 * every CacheData.refreshTime seconds while isLeave is false. onStart starts this loop, and
 * onPause or hiding the tab stops it. RABBIT_FOOD and RABBIT_LASTEAT responses, also handled in
 * OnSuccess, update the local radish count and the open FeedRabbitDialog.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.RabbitHistoryActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.RabbitMallActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.ShareActivity;
import com.ixnelix.hongxiuzhao.hotshow.dialog.FeedRabbitDialog;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpMoreListener;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.DensityUtil;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;
import com.ixnelix.hongxiuzhao.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jonas.jgraph.graph.JcoolGraph;
import com.jonas.jgraph.inter.OnGraphItemListener;
import com.jonas.jgraph.models.Jchart;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("Convert2Lambda")
public class FragmentRabbitHome extends FragmentBase  implements HttpMoreListener{
    private static final String TAG = "FragmentRabbitHome";
    /**
     * Request ids passed as the last argument of HttpManager.MorePostData and received back as the
     * id of OnSuccess, which switches on them.
     */
    private static final int RADISH_CONFIG=0;
    private static final int RADISH_NUMBER=1;
    private static final int RABBIT_NUMBER=2;
    private static final int RABBIT_RECODER=3;
    private static final int RABBIT_FOOD=4;
    private static final int RABBIT_PRICE=5;
    private static final int RABBIT_RADISH=6;
    private static final int RABBIT_LASTEAT=7;

    @BindView(R.id.button_layout)
    LinearLayout buttonLayout;
    @BindView(R.id.textview)
    TextView textview;
    @BindView(R.id.invite_image)
    TextView invite_image;
    @BindView(R.id.feed_image)
    TextView feed_image;
    @BindView(R.id.coin_graph_layout)
    LinearLayout coinGraphLayout;
    @BindView(R.id.tv_rabbit)
    TextView tvRabbit;
    @BindView(R.id.tv_rabish)
    TextView tvRabish;
    @BindView(R.id.tv_mall)
    TextView tvMall;
    @BindView(R.id.rabbit_carton)
    ImageView rabbitCarton;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.jcoolGraph)
    JcoolGraph jcoolGraph;
    @BindView(R.id.carrot)
    TextView carrot;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.carrottitle)
    LinearLayout carrottitle;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.tv_eat_state)
    TextView tvEatState;
    @BindView(R.id.rabbit_carton_info)
    RelativeLayout rabbitCartonInfo;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.message_letter)
    ImageView messageLetter;

    /**
     * lastRabbitNumber holds the count before the latest response; a value of 0 makes OnSuccess
     * print the count directly instead of scrolling from the old value.
     */
    private double lastRabbitNumber=0;
    private double nowRabbitNumber=0;
    /**
     * Radish counts before and after a feed, passed to Util.scroolIntText as its start and end.
     */
    private int nowRabishNumber=0,lastRabishNumber=0;
    /**
     * Static, so the count set through setRadishDecrease is shared by all instances. It must be set
     * before the RABBIT_FOOD response arrives.
     */
    private static int RadishDecrease;
    /**
     * Set from the RADISH_NUMBER response and then reduced locally by RadishDecrease on each
     * RABBIT_FOOD response; inindata sends no other request for it.
     */
    private int allRadish;
    private FeedRabbitDialog dialog;
    /**
     * Overwritten on every item in showChart, so it ends holding the label of the last price.
     */
    private String timestamp;
    /**
     * Tracks which animation is running so RABBIT_NUMBER responses restart the animation only when
     * the feeding state changes.
     */
    private boolean isEatState;
    /**
     * True while paused or hidden; the Handler then drops its poll without sending a request.
     */
    private boolean isLeave;
    private AnimationDrawable frameAnimation = null;

    /**
     * Arguments are attached only when both strings are non-null; otherwise the fragment has no
     * argument Bundle at all.
     */
    public static FragmentRabbitHome newInstance(String param1, String param2) {
        FragmentRabbitHome fragment = new FragmentRabbitHome();
        if (param1 != null & param2 != null){
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);

            fragment.setArguments(args);

        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_rabbit_home, container, false);
        bindButterKnife(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden tab is started with the activity too; it polls once shown.
        isLeave=isHidden();
        // Resetting to 0 makes the first RABBIT_NUMBER response after each start show the count
        // directly instead of scrolling from a value from before the pause.
        nowRabbitNumber=0;
        // Runs on every start, but setOnClickListener replaces the old listener, so listeners do
        // not pile up.
        initClickEvent();
        inindata();

    }

    /**
     * Hides the graph until price data arrives and posts the radish, rabbit, description and price
     * requests; their responses may arrive in any order.
     */
    private void inindata() {
        jcoolGraph.setVisibility(View.GONE);
        //初始化兔子状态
        eatRabish(false);
        Map<String, Object> params = new HashMap<>();
        params.put("SessionKey", PreferencesUtils.getString(getContext(), "SessionKey"));
            HttpManager.MorePostData(getContext(),params,NetUtils.RADISH_NUMBER,this,RADISH_NUMBER);
            HttpManager.MorePostData(getContext(),params,NetUtils.RABBIT_NUMBER,this,RABBIT_NUMBER);
            HttpManager.MorePostData(getContext(),params,NetUtils.RABBIT_RADISH,this,RABBIT_RADISH);
            // ParticleSize is put after the three earlier calls were made with this same map
            // object, and before the price request.
            params.put("ParticleSize",1);
            HttpManager.MorePostData(getContext(),params,NetUtils.RABBIT_PRICE,this,RABBIT_PRICE);


    }

    /**
     * 注册控件事件监听器
     */
    private void initClickEvent() {
        //分享
        invite_image.setOnClickListener(view -> {
            //跳转分享界面
            ShareActivity.startActivity(getContext());
        });
        //投喂
        feed_image.setOnClickListener(view -> {
            //弹出底部投喂dialog
            dialog = new FeedRabbitDialog(getActivity(),this);
            // A new dialog is created on each tap and kept in the field so the RABBIT_FOOD and
            // RABBIT_LASTEAT responses can update or dismiss it.
            dialog.show();
        });
        //商城
        tvMall.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RabbitMallActivity.class);
                startActivity(intent);
            }
        });

        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException on tap.
        tvRabish.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).jumpMain();
            }
        });

        titleLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RabbitHistoryActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 兔子变化曲线图
     * @param graphList 数据
     */
    private void initLineChart(List<Jchart> graphList) {

        if(jcoolGraph==null){
            return;
        }

        try {
            jcoolGraph.setVisibility(View.VISIBLE);
            jcoolGraph.setShaderAreaColors(getContext().getResources().getColor(R.color.PrimaryRed), Color.TRANSPARENT);
            jcoolGraph.setScrollAble(true);
            // With scrolling enabled, seven points fit on screen and the rest are reached by
            // scrolling.
            jcoolGraph.setVisibleNums(7);  //可见点数
            jcoolGraph.setLineWidth(DensityUtil.dp2px(getContext(), 2));
            jcoolGraph.setSelectedMode(-1);
            jcoolGraph.setLinePointRadio((int) jcoolGraph.getLineWidth());
            jcoolGraph.setNormalColor(getContext().getResources().getColor(R.color.orange));
            jcoolGraph.setLineStyle(0);
            jcoolGraph.feedData(graphList);
            // The posted runnable runs after this method returns, so the null check is repeated
            // inside it.
            jcoolGraph.post(() -> {
                if(jcoolGraph==null){
                    return;
                }
                // Scrolls to the last point so the newest price is in view.
                jcoolGraph.scrollToItem(graphList.size()-1);
                jcoolGraph.setSelected(graphList.size());
            });
            jcoolGraph.setOnGraphItemListener(new OnGraphItemListener() {
                @Override
                public void onItemClick(int index) {
                }

                @Override
                public void onItemLongClick(int index) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 兔子价格数据
     */
    class RabbitPrice{
        float Price;
        String Timestamp;
    }

    /**
     * 将价格数据集合添加到数据图集合
     */
    void showChart(List<RabbitPrice> rabbitPricesList){

        // Null or empty input returns early, leaving the graph hidden by inindata.
        if (rabbitPricesList == null || rabbitPricesList.size()==0){
            return;
        }
        List<Jchart> jcoolModels=new ArrayList<>();
        float lastPrice=0;

        for (int i=0;i<rabbitPricesList.size();i++){
            RabbitPrice rabbitPrice = rabbitPricesList.get(i);
            timestamp = rabbitPrice.Timestamp;
            // A label with exactly one dash is rewritten with 月, e.g. "3-15" becomes "3月15"; any
            // other form is kept as it is.
            String[] time = timestamp.split("-");
            if (time.length==2){
                timestamp = time[0]+"月"+time[1];
            }
            float nowPrice = rabbitPrice.Price;
            if (lastPrice<nowPrice){
                lastPrice = nowPrice;
            }
            // Points are added in the order received, so the list order decides which point is
            // last and scrolled to.
            jcoolModels.add(new Jchart(0, nowPrice, timestamp));

        }

        initLineChart(jcoolModels);
    }

    //记录投喂消耗的萝卜个数
    public static void setRadishDecrease(int number){
        RadishDecrease=number;
    }

    @Override
    public void onPause() {
        super.onPause();
        isLeave = true;
        // Cancels a pending poll; a poll already running still checks isLeave, which was set just
        // above.
        handler.removeMessages(1);
        handler.removeCallbacks(null);
    }

    /**
     * MainActivity hides and shows its tabs without pausing them: leaving and coming back to the
     * tab stops and restarts the refresh as a pause and a start do.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onStart();
        }
    }

    @Override
    public void OnSuccess(JSONObject jsonObject, int id) {
        switch (id) {
            case RADISH_NUMBER:
                try {
                    // A missing or non-integer TotalCount throws before any field changes; the
                    // exception is printed and the old count stays.
                    allRadish = jsonObject.getInt("TotalCount");
                    nowRabishNumber=allRadish;
                    carrot.setText(jsonObject.getString("TotalCount"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RABBIT_NUMBER:
                try{
                    double toalCount = jsonObject.getDouble("TotalCount");
                    float time = (float) jsonObject.getDouble("RadishFeededLeft");
                    //根据倒计时判断兔子是否活动
                    if (time == 0){
                        if (isEatState){
                            eatRabish(false);
                        }
                        tvEatState.setVisibility(View.GONE);

                    }else{
                        if (!isEatState){
                            eatRabish(true);
                        }
                        tvEatState.setVisibility(View.VISIBLE);

                        BigDecimal feedLeft = new BigDecimal(time);
                        DecimalFormat format  = new DecimalFormat("#,##0.00");
                        String feedLeftText=format.format(feedLeft);
                        tvEatState.setText("喂养中"+feedLeftText);

                    }


                    // A total of 0 prints "0" and leaves nowRabbitNumber as it was, so the next
                    // non-zero response scrolls from that earlier value.
                    lastRabbitNumber = nowRabbitNumber;
                    if (toalCount == 0){
                        tvRabbit.setText("0");
                    }else{
                        nowRabbitNumber = toalCount;
                        //初始化首次显示数据
                        if(lastRabbitNumber==0){
                            BigDecimal rabbitCount = new BigDecimal(toalCount);
                            // Five decimals with grouping, e.g. 12345.6 prints "12,345.60000".
                            DecimalFormat format  = new DecimalFormat("#,##0.00000");
                            String rabbitCountText=format.format(rabbitCount);
                            tvRabbit.setText(rabbitCountText);
                        } else {  //开始过渡到最后数值
                            Util.scroolText(lastRabbitNumber, nowRabbitNumber, tvRabbit);
                        }
                    }

                    // Each successful response schedules the next poll, so the loop runs every
                    // CacheData.refreshTime seconds; a poll still pending is replaced, so one
                    // loop runs. An exception before this line, or an OnFail, ends the loop until
                    // the next onStart.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, CacheData.refreshTime*1000);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case RABBIT_FOOD:
                try{
                    // Feeding switches to the eating animation right away, cancels the pending
                    // poll and asks for the count now; that response restarts the polling loop.
                    eatRabish(true);
                    handler.removeMessages(1);
                    Map<String, Object> params = new HashMap<>();
                    params.put("SessionKey", PreferencesUtils.getString(getContext(), "SessionKey"));


                    HttpManager.MorePostData(getContext(),params,NetUtils.RABBIT_NUMBER,this,RABBIT_NUMBER);
                    lastRabishNumber = nowRabishNumber;
                    // For example, 20 radishes with RadishDecrease 5 sets the text to 15 and then
                    // scrolls it from 20 to 15.
                    allRadish-=RadishDecrease;
                    carrot.setText(""+allRadish);
                    nowRabishNumber = allRadish;
                    Util.scroolIntText(lastRabishNumber,nowRabishNumber,carrot);


                    ToastUtil.showTextToast(getContext(),"恭喜您，喂养成功");
                    // The dialog is dismissed only on success, so after a failure it stays open.
                    if(dialog!=null && dialog.isShowing()){
                        dialog.dismiss();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case RABBIT_PRICE:
                try{
                    List<RabbitPrice> rabbitPricesList = new ArrayList<>();
                    String rabbitPrices = jsonObject.getString("RabbitPrices");
                    // If the key is missing or the text is not a list, the exception is caught and
                    // the chart stays hidden.
                    rabbitPricesList.addAll(new Gson().fromJson(rabbitPrices, new TypeToken<List<RabbitPrice>>(){}.getType()));
                    showChart(rabbitPricesList);

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case RABBIT_RADISH:
                try{

                    List<RabbitExplain> rabbitExplainList = new ArrayList<>();
                    String desc = jsonObject.getString("Descs");
                    rabbitExplainList.addAll(new Gson().fromJson(desc, new TypeToken<List<RabbitExplain>>(){}.getType()));
                    String descStr = "";
                    if (rabbitExplainList.size()>0){
                        for (int i =0; i<rabbitExplainList.size();i++){
                            // Each Desc gets its own line with a bullet, e.g. "a" and "b" give
                            // "●a\n●b\n"; an empty list clears the text.
                            descStr+="●"+rabbitExplainList.get(i).Desc+"\n";
                        }
                    }
                    if (tvDesc != null){
                        tvDesc.setText(descStr);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case RABBIT_LASTEAT:
                try{
                    long ServerTimestamp = jsonObject.getLong("ServerTimestamp");
                    // The server timestamp is passed on only while the dialog is on screen;
                    // otherwise it is dropped.
                    if(dialog!=null && dialog.isShowing()){
                        dialog.setText(ServerTimestamp);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;

        }
    }

    /**
     * Gson fills Id and Desc by field name from each Descs entry.
     */
    class RabbitExplain{
        String Id;
        String Desc;
    }

    @Override
    public void OnFail(String msg, int id) {
        // Every request id and every msg produce the same toast.
        ToastUtil.showTextToast(getContext(),"请检查网络连接");
    }

    /**
     * Message 1 is the only message sent to it. Each poll reads the session key from
     * CacheData.SessionKey, while inindata and RABBIT_FOOD read it from PreferencesUtils.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!isLeave){
                Map<String, Object> params = new HashMap<>();
                params.put("SessionKey", CacheData.SessionKey);

                HttpManager.MorePostData(getContext(),params,NetUtils.RABBIT_NUMBER,FragmentRabbitHome.this,RABBIT_NUMBER);
            }

        }
    };

    /**
     * The previous animation is stopped before the drawable is swapped. Each drawable must be an
     * AnimationDrawable or the cast throws, and it is set to loop.
     */
    private void eatRabish(boolean eatRabish){
        if (frameAnimation != null){
            frameAnimation.stop();
        }

        if (eatRabish){
            isEatState = true;
            rabbitCarton.setImageResource(R.drawable.rabbit_eat);

        }else{
            isEatState = false;
            rabbitCarton.setImageResource(R.drawable.rabbit_play);

        }

        frameAnimation = (AnimationDrawable)rabbitCarton.getDrawable();
        frameAnimation.setOneShot(false);	//循环播放
        frameAnimation.start();
    }

}
