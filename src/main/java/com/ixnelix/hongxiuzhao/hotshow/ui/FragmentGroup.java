/*
 * Shows a paged feed of posts in a pull-to-refresh list, fetched ten at a time from the
 * friend-circle endpoint using the stored session key. onStart builds the list, adapter and
 * request map, then fetches the first page. Refresh and load-more move the shared page counter
 * INDEX; OnSuccess appends each reply to mList, and OnFail steps the counter back. Tapping a
 * post's save button opens a small popup, and the position it stores drives download or share.
 * Sharing opens a bottom sheet, asks the server for a word for the post, then copies text and
 * shares the first picture on a worker thread.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.adapter.NineGridAdapter;
import com.ixnelix.hongxiuzhao.hotshow.model.NineGridModel;
import com.ixnelix.hongxiuzhao.hotshow.model.TbWordBean;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.hotshow.view.RecyclerViewDivider;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.BitMapUtil;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.ImageDownloadUtils;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;
import com.ixnelix.hongxiuzhao.utils.Util;
import com.ixnelix.hongxiuzhao.wxapi.WeixinUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own HTTP callback for every page request and as the click listener for both
 * popups, so onClick tells the sources apart by view id.
 */
public class FragmentGroup extends FragmentBase implements HttpListener, View.OnClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.titletextview)
    TextView title;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    private PopupWindow popupWindow;//对应于条目上的PopupWindow
    private PopupWindow popupWindowBotton;//对应于BottomPopupWindow
    private RecyclerView.LayoutManager mLayoutManager;
    private NineGridAdapter mAdapter;
    private List<NineGridModel> mList;
    private static final String TAG = "FragmentGroup";
    /**
     * Zero-based page number, static so every instance shares it; a request asks from INDEX * 10,
     * so page 3 starts at offset 30.
     */
    private static int INDEX = 0;
    private Map<String, Object> map;
    /**
     * Total post count the server last reported; load-more stops once mList holds this many. It
     * starts at 0, so a load-more before any reply finds 0 == 0 and stops.
     */
    private int length;
    /**
     * Adapter position of the post whose popup was opened last; onClick reads it for both download
     * and share.
     */
    private int postion = 0;

    /**
     * The argument bundle is set only when both strings are non-null; otherwise the fragment has
     * no arguments.
     */
    public static FragmentGroup newInstance(String param1, String param2) {
        FragmentGroup fragment = new FragmentGroup();
        if (param1 != null & param2 != null) {
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root is kept in the inherited view field, and initPopup later anchors to it.
        // bindButterKnife fills the @BindView fields, which onStart relies on.
        view = inflater.inflate(R.layout.fragment_group, container, false);
        bindButterKnife(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the list, adapter and request map are rebuilt and the
        // first page is fetched again each time. initRecyclerView must run before initListener,
        // which registers on the adapter that initRecyclerView creates.
        initTitle();
        initRefresh();
        initRecyclerView();
        initListener();
    }

    private void initListener() {
        // Only the save button reacts; any item popup still showing is dismissed first, so at most
        // one is open.
        mAdapter.setOnItemClickListener(new NineGridAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int postion) {
                switch (view.getId()) {
                    case R.id.rb_savepic:
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        showPopupWindow(view, postion);
                        break;
                }
            }
        });
    }


    private void GetData() {
        // The map is reused across requests and cleared so no earlier key is sent. The reply comes
        // back through OnSuccess or OnFail.
        map.clear();
        map.put("SessionKey", PreferencesUtils.getString(getContext(), "SessionKey"));
        // Page size is fixed at 10, so INDEX 0 asks for posts 0–9 and INDEX 1 for posts 10–19.
        map.put("Offset", INDEX * 10);
        map.put("Length", 10);
        HttpManager.PostData(getContext(), map, NetUtils.GetFriendCircle, this);
    }

    private void initTitle() {
        title.setText("发圈");
        leftimageview.setVisibility(View.GONE);
        rightimageview.setVisibility(View.GONE);

    }

    private void initRecyclerView() {
        mList = new ArrayList<>();
        map = new HashMap<>();
        // INDEX is static and survives the old list, so it is reset to match the new, empty list.
        INDEX = 0;
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NineGridAdapter(getContext(), mList);
        // The kept view keeps its divider from an earlier start.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, BitMapUtil.dip2px(getContext(), 2), ContextCompat.getColor(getContext(), R.color.Gainsboro)));
        }
        recyclerView.setAdapter(mAdapter);
        GetData();
    }

    private void initRefresh() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Old rows are cleared and redrawn before the fetch, so the list stays empty until
                // the reply arrives. The spinner is finished at once rather than on the reply.
                INDEX = 0;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                GetData();
                startRefresh(refreshLayout);
            }

            @Override
            public void loadMore() {
                // Once every post the server counted is loaded, no request is sent, and the footer
                // is closed.
                if (mList.size() == length) {
                    ToastUtil.showTextToast(getContext(), "暂无更多数据");
                    startLoadMore(refreshLayout);
                    return;
                }
                // The page is advanced before the request; OnFail undoes this step if the page
                // fails.
                INDEX++;
                GetData();
                startLoadMore(refreshLayout);
            }
        });
    }

    private void startLoadMore(@NotNull PullToRefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }

    private void startRefresh(@NotNull PullToRefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }

    @Override
    public void OnSuccess(JSONObject object) {
        Gson gson = new Gson();
        try {
            // A JSONException on either key leaves mList unchanged and fails the page.
            length = object.getInt("TotalSize");
            // Circles holds a JSON array as a string, which Gson parses into the list of models.
            List<NineGridModel> circles = gson.fromJson(object.getString("Circles"), new TypeToken<List<NineGridModel>>() {
            }.getType());
            // Each reply is appended, so pages build up in request order.
            mList.addAll(circles);
            // The adapter receives the same list object that this fragment keeps filling.
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            OnFail(e.getMessage());
        }
    }

    /**
     * A failed next page is asked for again on the next load-more.
     */
    @Override
    public void OnFail(String msg) {
        // The guard keeps INDEX at least 0, so a failed first page leaves it at 0.
        if (INDEX > 0) {
            INDEX--;
        }
        ToastUtil.showTextToast(getContext(), msg);
    }


    private void showPopupWindow(View anchor, int position) {
        // The position is kept for onClick, because the popup's buttons only pass their own view.
        this.postion = position;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.group_popupwindow, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(view);


        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
        popupWindow.setClippingEnabled(true);
        // The content is not laid out yet; measuring gives its real size. Without this, both
        // offsets would be 0.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup's top-left at the anchor's bottom-left. Shifting it left
        // by its width and up by its height puts its bottom-right corner there instead. A 200×80
        // popup moves 200 left and 80 up.
        int x = -view.getMeasuredWidth();
        int y = -view.getMeasuredHeight();
        popupWindow.showAsDropDown(anchor, x, y);


        TextView down = view.findViewById(R.id.tv_down);
        TextView share = view.findViewById(R.id.tv_share);
        // Both buttons go to this fragment's onClick.
        down.setOnClickListener(this);
        share.setOnClickListener(this);


    }

    private void initPopup() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_popuwindow, null);
        popupWindowBotton = new PopupWindow(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindowBotton.setContentView(view);
        //添加透明效果
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // The activity window is dimmed to half alpha while the sheet shows; the dismiss listener
        // below sets it back to 1.
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);

        popupWindowBotton.setOutsideTouchable(true);
        popupWindowBotton.setAnimationStyle(R.style.anim_menu_bottom);
        popupWindowBotton.setClippingEnabled(true);

        // Anchored to the fragment's root view and pinned to the bottom of the window.
        popupWindowBotton.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);

        LinearLayout friend = view.findViewById(R.id.ll_share_friend);
        LinearLayout all = view.findViewById(R.id.ll_share_allfriend);

        friend.setOnClickListener(this);
        all.setOnClickListener(this);

        //关闭时恢复窗口透明度
        popupWindowBotton.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_down:
                // Downloads every picture URL of the post stored when the popup was opened.
                ImageDownloadUtils.SaveNetPic(getContext(), mList.get(postion).getPictures());

                popupWindow.dismiss();
                break;
            case R.id.tv_share:
                // Any sheet still showing is dismissed and dropped before a new one is built, so
                // only one is open.
                if (popupWindowBotton != null && popupWindowBotton.isShowing()) {
                    popupWindowBotton.dismiss();
                    popupWindowBotton = null;
                }
                initPopup();
                popupWindow.dismiss();
                break;
            case R.id.ll_share_allfriend:
            case R.id.ll_share_friend:
                // The post is taken now, so a refresh that empties the list meanwhile changes
                // nothing of this share.
                NineGridModel post = mList.get(postion);
                // A non-zero code ends the share without any message.
                HttpRequest.ResponseListener<TbWordBean> listener = (code, bean) -> {
                    if (code != 0) return;
                    String password = bean.getModel();
                    // The image is fetched off the main thread, where Android does not allow
                    // network access.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Only the first picture is shared. A post without pictures, or an
                                // empty URL, skips the share entirely.
                                List<String> pictures = post.getPictures();
                                String imgurl = pictures == null || pictures.isEmpty() ? null : pictures.get(0);
                                if (!StringUtils.isEmpty(imgurl)) {
                                    String content = post.getContent() + "\n淘口令" + password;
                                    URL url = new URL(imgurl);
                                    InputStream in = url.openStream();
                                    Bitmap mBitmap = BitmapFactory.decodeStream(in);
                                    in.close();
                                    // This worker thread starts without a Looper. prepare gives it
                                    // one for the clipboard and share calls, and loop then runs
                                    // what is queued and ends, as the looper is told to quit
                                    // first. Each share runs on a new thread, so prepare is never
                                    // called twice on the same thread.
                                    Looper.prepare();
                                    Util.putTextIntoClip(getContext(), content);
                                    // The friend button passes 0 as the last argument, and the
                                    // other share button passes 1.
                                    if (v.getId() == R.id.ll_share_friend) {
                                        WeixinUtil.sharePic(mBitmap, "text", 0);
                                    } else {
                                        WeixinUtil.sharePic(mBitmap, "text", 1);
                                    }
                                    Looper.myLooper().quitSafely();
                                    Looper.loop();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                };
                // Sends the post's content and ULand value; the listener above runs when the reply
                // comes.
                HttpRequest.getTaobaoWord(getContext(), post.getContent(), post.getULand(), listener);


                // The sheet is closed as soon as the request is sent, without waiting for the
                // reply. Its dismiss listener restores the window alpha.
                popupWindowBotton.dismiss();
                break;


        }
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class.
        super.onDestroy();
    }


}
