/*
 * Shows a paged list of team members with promotion and subsidy totals, loaded from the server
 * with this fragment as the HTTP listener. Each onStart runs initView, which recreates the member
 * list and request map, resets the page to 0, creates the adapter once, requests the first page
 * and hooks the depth radio group. It then runs initRefresh, which hooks pull-to-refresh and
 * load-more. Getdata turns the shared index and type fields into the request. OnSuccess appends
 * the returned page and updates the totals, and OnFail steps the page index back.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.MyTeamBean;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.utils.DividerOfRecyclerView;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPersonalTeam extends FragmentBase implements HttpListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "FragmentPersonalTeam";
    private static final int whilt = 0xfffefefe;
    private static final int gray = 0xff6c6c6c;
    @BindView(R.id.myTeamRadioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.myTeamRecyclerView)
    RecyclerView memberRecyclerView;
    /**
     * Zero-based page number; Getdata sends Offset = index*10, so index 2 asks for members 20 to
     * 29.
     */
    private int index = 0;
    @BindView(R.id.members)
    TextView members;
    @BindView(R.id.shoppingGuideIncome)
    TextView shoppingGuideIncome;
    @BindView(R.id.memberIncome)
    TextView memberIncome;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.seeAll)
    RadioButton seeAll;
    @BindView(R.id.seeFirstLevel)
    RadioButton seeFirstLevel;
    /**
     * All pages loaded so far, in arrival order; the adapter reads this field directly on every
     * bind and count.
     */
    private List<MyTeamBean> lists;
    @BindView(R.id.seeSecondary)
    RadioButton seeSecondary;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    /**
     * Request parameters reused by every Getdata call; each call overwrites the same four keys.
     */
    private Map<String,Object> map;
    /**
     * TotalSize from the latest response; loadMore stops when the loaded list has reached this
     * size.
     */
    private int itemLength;
    /**
     * Depth sent to the server: 0 for seeAll, 1 for seeFirstLevel, 2 for seeSecondary, as set by
     * the radio listener.
     */
    private int type = 0;
    @BindColor(R.color.PrimaryRed)
    int primaryRed;

    public static FragmentPersonalTeam newInstance(String param1, String param2) {
        FragmentPersonalTeam fragment = new FragmentPersonalTeam();
        // Arguments are attached only when both strings are non-null.
        if (param1 != null & param2 != null) {
            Bundle args = new Bundle();
            args.putString(ARG_PARAM1, param1);
            args.putString(ARG_PARAM2, param2);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_personal_team, container,false);
        // Views must be bound here because initView, run from onStart, uses memberRecyclerView and
        // radioGroup right away.
        bindButterKnife(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so the list and map are recreated and the first page is
        // requested again each time the fragment becomes visible.
        initView();
        initRefresh();
    }

    /**
     * Builds the request from the current page and depth. For example, index 3 and type 1 send
     * Offset 30, Length 10 and Depth 1. The reply arrives in OnSuccess or OnFail.
     */
    private void Getdata(){
        map.put("SessionKey",PreferencesUtils.getString(getContext(),"SessionKey"));
        map.put("Offset",index*10);
        map.put("Length",10);
        map.put("Depth",type);
        HttpManager.PostData(getContext(),map,NetUtils.MY_TEAM,this);
    }

    private void initView() {
        lists = new ArrayList<>();
        map = new HashMap<>();
        index = 0;

        // The adapter is installed only once, because onStart repeats and a second
        // addItemDecoration would stack another divider on every visit.
        if (memberRecyclerView.getAdapter() == null){
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            memberRecyclerView.setLayoutManager(manager);
            memberRecyclerView.addItemDecoration(new DividerOfRecyclerView(getContext(), LinearLayoutManager.VERTICAL));
            // The adapter reads the lists field rather than a captured list, so it still sees the
            // new list that initView assigns on later onStart calls.
            memberRecyclerView.setAdapter(new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                    return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_personal_team, viewGroup,false)) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                    // The avatar is loaded as a circle with a default image; the name and both
                    // amounts come from the same list entry.
                    GlideUtils.LoadCircleImagehasDefault(getContext(),lists.get(i).getAvatar(),viewHolder.itemView.findViewById(R.id.memberImg));
                    ((TextView)viewHolder.itemView.findViewById(R.id.memberName)).setText(lists.get(i).getNickname());
                    // The amount is rendered as HTML, with a small currency sign and a large
                    // number in the primaryRed color.
                    String text = "导购贡献：<small>￥</small><big><font color='"+primaryRed+"'>"+lists.get(i).getPromotion()+"</font></big>";
                    ((TextView)viewHolder.itemView.findViewById(R.id.sg_contribution)).setText(Html.fromHtml(text));
                    text = "津贴贡献：<small>￥</small><big><font color='"+primaryRed+"'>"+lists.get(i).getSubsidy()+"</font></big>";
                    ((TextView)viewHolder.itemView.findViewById(R.id.vip_contribution)).setText(Html.fromHtml(text));
                }

                @Override
                public int getItemCount() {
                    return lists.size();
                }
            });
        }
        Getdata();
        // Switching depth discards the loaded pages and resets the page and total before
        // requesting page 0 again. An id outside the three cases keeps the previous type.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            lists.clear();
            memberRecyclerView.getAdapter().notifyDataSetChanged();
            itemLength = 0;
            index = 0;
            switch (checkedId){
                case R.id.seeAll:
                    type = 0;
                    break;
                case R.id.seeFirstLevel:
                    type = 1;
                    break;
                case R.id.seeSecondary:
                    type = 2;
                    break;
            }
            Getdata();
        });
    }
    private void initRefresh() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The emptied list is shown at once; itemLength keeps its last value.
                lists.clear();
                memberRecyclerView.getAdapter().notifyDataSetChanged();
                index = 0;
                Getdata();
                refreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                // The end of the list is reached when the loaded count equals TotalSize. For
                // example, with TotalSize 25, pages of 10, 10 and 5 bring the count to 25, and the
                // next load-more only shows the toast.
                if (lists.size() == itemLength) {
                    ToastUtil.showTextToast(getContext(), "暂无更多数据");
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The page is advanced before the request; OnFail moves it back so the same page
                // is asked for again.
                index++;
                Getdata();
                refreshLayout.finishLoadMore();
            }
        });
    }


    @Override
    public void OnSuccess(JSONObject object) {
        try {
            // If either total is missing or is not an int, the JSONException is thrown here,
            // before itemLength, the texts or the list change.
            object.getInt("TotalPromotion");
            object.getInt("TotalSubsidy");
            itemLength = object.getInt("TotalSize");
            shoppingGuideIncome.setText(object.getInt("TotalPromotion")+"");
            memberIncome.setText(object.getInt("TotalSubsidy")+"");
            String s = object.getString("Mates");
            Gson gson = new Gson();
            // Mates holds the page as a JSON array string, which Gson converts to MyTeamBean
            // objects and appends after the earlier pages.
            lists.addAll(gson.fromJson(s,new TypeToken<List<MyTeamBean>>(){}.getType()));
            // The member count is updated only for the all-depth view, so the filtered tabs keep
            // showing the overall count.
            if (type == 0){
                members.setText(itemLength+"");
            }
            memberRecyclerView.getAdapter().notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request leaves the current list and totals unchanged; a failed next page is asked
     * for again on the next load-more.
     */
    @Override
    public void OnFail(String s) {
        // The check keeps a failed first page at index 0, so the next request never sends a
        // negative Offset.
        if (index > 0) {
            index--;
        }

    }

}
