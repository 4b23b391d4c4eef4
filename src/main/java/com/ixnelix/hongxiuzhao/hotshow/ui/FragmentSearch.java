/*
 * Shows a search screen with an input box, two tabs that choose the search type, hot keywords and
 * past searches, and hands each chosen search to the host activity as a Bundle. Views are bound in
 * onCreateView and released in onDestroyView. onStart runs between them and rebuilds tabs, tag
 * lists and click handlers on every start. Search categories and Walfare categories are fetched
 * into the shared CacheData only while absent there. Every way to search (Enter key, hot tag,
 * history tag) goes through jumpToResult, which saves the record and then calls the listener taken
 * in onAttach.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.GoodsTypeBean;
import com.ixnelix.hongxiuzhao.hotshow.model.SearchRecord;
import com.ixnelix.hongxiuzhao.hotshow.model.WalfareCatBean;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.OnFragmentInteractionListener;
import com.ixnelix.hongxiuzhao.hotshow.view.EditText_Clear;
import com.ixnelix.hongxiuzhao.hotshow.view.FlowViewGroup;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.SearchRecordUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentSearch extends Fragment {

    private static final String TAG = "FragmentSearch";

    View view;

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    private Unbinder unbinder;

    @BindView(R.id.et_search)
    EditText_Clear et_search;

    @BindView(R.id.back_action)
    ImageView back_action;

    @BindView(R.id.message_letter)
    ImageView message_letter;

    @BindView(R.id.hot_search_flowlayout)
    FlowViewGroup hot_search;

    @BindView(R.id.history_search_flowlayout)
    FlowViewGroup history_search;
    /**
     * Tab labels: discountTickets goes on tab 0 and benefit on tab 1, so tab positions are the
     * searchType values.
     */
    @BindString(R.string.benefit)
    String benefit;
    @BindString(R.string.discount_tickets)
    String discountTickets;
    @BindView(R.id.tablayout)
    TabLayout tablayout;


    public static FragmentSearch newInstance() {
        FragmentSearch fragment = new FragmentSearch();
        return fragment;
    }

    /**
     * Host activity as listener; it stays null if the context does not implement the interface and
     * is cleared again in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Position of the selected tab, 0 or 1. It outlives view recreation, is written by the tab
     * listener and is read by Enter-key searches.
     */
    int searchType = 0;

    public FragmentSearch() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_search_first, container, false);
        // Binding has to happen here because onStart uses the views and bound strings at once.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        initTabLayout();

        initSearch();

        // Setting a click listener replaces the one from the previous start, so repeated starts do
        // not stack handlers.
        back_action.setOnClickListener(v -> {
            getActivity().finish();

        });

        message_letter.setOnClickListener(v -> {
            // Opens the personal message screen and closes the host, so Back does not return to
            // this search.
            PersonalDetailActivity.startActivity(getContext(), PersonalDetailActivity.PERSONAL_MESSAGE);
            getActivity().finish();
        });

    }

    /**
     * Saving first means the record shows up in the history tags on the next start. The Bundle's
     * "to" value tells the host which screen to show, and "record" carries the record as JSON.
     */
    private void jumpToResult(SearchRecord searchRecord) {

        SearchRecordUtils.add(getContext(), searchRecord);

        Bundle bundle = new Bundle();
        bundle.putString("to", "search_result");
        bundle.putString("record", searchRecord.toJson());
        mListener.onFragmentInteraction(bundle);

    }

    private void initSearch() {

        List<SearchRecord> searchRecords = SearchRecordUtils.getFromShardPre(getContext());

        // 从服务器获取搜索分类
        if (CacheData.recommendType == null) {
            // On success the response is cached and an entry with id 0 and name 全部 is put at index
            // 0 of its type list. On failure the cache stays null, and the next start asks again.
            HttpRequest.ResponseListener<GoodsTypeBean> meuntypesResponseListener = (errCode, data) -> {

                if (errCode == 0) {

                    CacheData.recommendType = data;

                    List<GoodsTypeBean.Type> types = data.getTypes();

                    GoodsTypeBean.Type firstItem = new GoodsTypeBean.Type();
                    firstItem.setId(0);
                    firstItem.setName("全部");

                    types.add(0, firstItem);

                }
            };

            HttpRequest.getMeuntypes(getContext(), meuntypesResponseListener);
        }

        if (CacheData.walfareCatBean == null) {

            // Same pattern for the Walfare categories: cache on success, and put the id 0 entry
            // first.
            HttpRequest.ResponseListener<WalfareCatBean> walfareResponse = (errCode, data) -> {

                if (errCode == 0) {

                    CacheData.walfareCatBean = data;

                    List<WalfareCatBean.Item> types = data.getTypes();

                    WalfareCatBean.Item first = new WalfareCatBean.Item();
                    first.setId(0);
                    first.setName("全部");
                    types.add(0, first);

                }
            };

            HttpRequest.getWalfareCat(getContext(), walfareResponse);
        }


        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a search, so the following key-up does not
                // send a second one. Returning false leaves normal key handling to the edit text.
                // An empty box still searches with an empty word.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String word = et_search.getText().toString();
                    SearchRecord searchRecord = new SearchRecord(word, searchType);

                    jumpToResult(searchRecord);

                }
                return false;
            }
        });

        // Hot keywords appear only if they are already cached; the main keyword comes first, then
        // the rest.
        // A restart keeps the view, so the words of the last start are taken away first.
        hot_search.removeAllViews();
        history_search.removeAllViews();
        if (CacheData.hotKeywordBean != null) {
            // Example: main "a" with keywords ["b", "c"] gives tags a, b, c in that order.
            List<String> tags = new ArrayList<>();
            tags.add(CacheData.hotKeywordBean.getMain());
            tags.addAll(CacheData.hotKeywordBean.getKeyword());

            for (int i = 0; i < tags.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).
                        inflate(R.layout.item_flow,
                                hot_search, false);

                textView.setText(tags.get(i));

                textView.setOnClickListener(v -> {
                    TextView tv = (TextView) v;
                    String word = tv.getText().toString();
                    // Hot tags read the tab position at tap time; it matches searchType, since
                    // both follow the selected tab.
                    jumpToResult(new SearchRecord(word, tablayout.getSelectedTabPosition()));
                });
                hot_search.addView(textView);
            }
        }

        for (int i = 0; i < searchRecords.size(); i++) {
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow, history_search, false);
            tv.setText(searchRecords.get(i).getWord());
            // The tag holds the whole record, so a tap repeats the search with its saved type, not
            // with the current tab.
            tv.setTag(searchRecords.get(i));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchRecord searchRecord = (SearchRecord) v.getTag();
                    jumpToResult(searchRecord);
                }
            });
            history_search.addView(tv);
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initTabLayout() {

        // A restart keeps the view and its two tabs.
        if (tablayout.getTabCount() == 0) {
            tablayout.addTab(tablayout.newTab().setText(discountTickets));
            tablayout.addTab(tablayout.newTab().setText(benefit));
        }
        tablayout.setTabIndicatorFullWidth(true);
        // The kept fragment gets new tabs with each view; they show the type it still searches.
        tablayout.getTabAt(searchType).select();

        // Removing old listeners first stops each start from adding one more that would also run
        // on every tab change. The select above happens before the new listener is added.
        tablayout.clearOnTabSelectedListeners();
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                searchType = tab.getPosition();


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a detached fragment holds no activity.
        mListener = null;
    }


    @Override
    public void onDestroyView() {
        // The null check covers a fragment whose view was never created; unbinding clears the view
        // fields so the old tree is not kept.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }
}
