/*
 * Shows the results of one search record, passed in as JSON, as either goods or welfare articles
 * depending on the record's type, in a GridView that switches between one and two columns.
 * Everything is wired on each start: initTabLayout fills the category tabs, initSearchResult sends
 * the first search and installs MultipleLayoutAdapter, and the sort labels send the search again
 * with a sort code. search sends the request with the selected tab position as the category. Its
 * listener wraps the returned list in a SearchResult and hands it to the adapter through setData.
 * Taps on the back arrow or the search box ask the host, through OnFragmentInteractionListener, to
 * switch back to the search screen.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.GoodsTypeBean;
import com.ixnelix.hongxiuzhao.hotshow.model.RecommendGoods;
import com.ixnelix.hongxiuzhao.hotshow.model.SearchRecord;
import com.ixnelix.hongxiuzhao.hotshow.model.SearchResult;
import com.ixnelix.hongxiuzhao.hotshow.model.WalfareCatBean;
import com.ixnelix.hongxiuzhao.hotshow.model.WelfareBean;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.OnFragmentInteractionListener;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.OnItemClick;
import com.ixnelix.hongxiuzhao.hotshow.view.EditText_Clear;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.AmountUtils;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.SearchRecordUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;

import java.util.List;

public class FragmentSearchResult extends Fragment {
    View view;
    private static final String TAG = "FragmentSearch";
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.et_search)
    EditText_Clear et_search;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.layout_type)
    ImageView gridColumns;
    @BindView(R.id.back_action)
    ImageView back_action;
    @BindView(R.id.message_letter)
    ImageView message_letter;
    @BindView(R.id.menulayout)
    LinearLayout menulayout;
    @BindView(R.id.salescount_sort)
    TextView salescount_sort;
    @BindView(R.id.commission_sort)
    TextView commission_sort;
    @BindView(R.id.price_sort)
    TextView price_sort;


    //和其它Fragment通信的接口
    private OnFragmentInteractionListener mListener;
    /**
     * Set in onCreateView and released in onDestroyView, so each new view gets its own binding.
     */
    private Unbinder unbinder;

    //取为true时，列表显示；为false时，网格显示
    boolean isList = true;

    /**
     * Values of SearchResult.type and of the adapter's viewType; they pick which list of
     * SearchResult is read and which row layout is used.
     */
    private static final int RECOMMEND_GOODS = 0;
    private static final int WALFARE = 1;

    /**
     * Sort codes passed to HttpRequest.searchRecommendGoods. The first search and every tab change
     * use NOSORT, so a chosen sort lasts only until the next tab selection.
     */
    private static final int NOSORT = 0;
    private static final int SORT_SALES = 1;
    private static final int SORT_COMMISSION = 2;
    private static final int SORT_PRICE = 3;

    public FragmentSearchResult() {
        // Required empty public constructor
    }

    /**
     * With a null bundle no arguments are set and search stays null, so initTabLayout and
     * initSearchResult return without loading anything and the sort labels get no listener.
     */
    public static FragmentSearchResult newInstance(Bundle bundle) {
        FragmentSearchResult fragment = new FragmentSearchResult();
        if(bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Stays null when no bundle was given, which makes onStart stop before wiring the sort labels.
     * getType() 0 means goods; any other value means welfare.
     */
    SearchRecord search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The record travels as a JSON string under the "record" key and is rebuilt with
            // SearchRecord.fromJson.
            String json = getArguments().getString("record");
            search = SearchRecord.fromJson(json);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_search_result, container, false);
        // Fills the @BindView fields from the new view through FragmentSearchResult_ViewBinding;
        // they stay usable until onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // backToSearch reaches the host only if the host implements OnFragmentInteractionListener;
        // otherwise mListener stays null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each time the fragment starts again the tabs are rebuilt, the
        // first search is sent again and a new adapter replaces the previous one.
        initSearch();
        initTabLayout();
        initSearchResult();
        initResultColumns();

        back_action.setOnClickListener(v -> {
            backToSearch();
        });
        message_letter.setOnClickListener(v -> {
            PersonalDetailActivity.startActivity(getContext(), PersonalDetailActivity.PERSONAL_MESSAGE);
        });

        // With focus disabled the box takes no typed input here; a tap only fires the click
        // listener, which goes back to the search screen.
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
        et_search.setOnClickListener(v -> {
            backToSearch();
        });
        // Without a record there is no word to search for, so the sort labels get no listener.
        if (search == null) return;
        salescount_sort.setOnClickListener(v->{
            // Shows the chosen sort label in blue and the other two in gray, then asks for the
            // re-sorted list.
            salescount_sort.setTextColor(getResources().getColor(R.color.Blue));
            commission_sort.setTextColor(getResources().getColor(R.color.Gray));
            price_sort.setTextColor(getResources().getColor(R.color.Gray));
            search(search.getWord(), SORT_SALES);
        });
        commission_sort.setOnClickListener(v->{
            salescount_sort.setTextColor(getResources().getColor(R.color.Gray));
            commission_sort.setTextColor(getResources().getColor(R.color.Blue));
            price_sort.setTextColor(getResources().getColor(R.color.Gray));
            search(search.getWord(), SORT_COMMISSION);
        });
        price_sort.setOnClickListener(v->{
            salescount_sort.setTextColor(getResources().getColor(R.color.Gray));
            commission_sort.setTextColor(getResources().getColor(R.color.Gray));
            price_sort.setTextColor(getResources().getColor(R.color.Blue));
            search(search.getWord(), SORT_PRICE);
        });
    }

    private void backToSearch() {
        // Sends a bundle with "to" = "search" so the host can switch screens; mListener must have
        // been set by onAttach.
        Bundle bundle = new Bundle();
        bundle.putString("to", "search");
        mListener.onFragmentInteraction(bundle);
    }

    /**
     * isList true means one column and false means two.
     */
    private void initResultColumns() {
        gridColumns.setOnClickListener(v -> {

            isList = !isList;
            if (isList) {
                setGridViewColumns(gridview, 1);
            } else {
                setGridViewColumns(gridview, 2);
            }
            LsLog.d(TAG, "gridColumns click!  isList = " + isList);
        });
    }


    /**
     * Asks only for the first 20 results (offset 0, length 20) for word, with the selected tab
     * position as the category. Goods searches also carry the sort code and go through
     * islastRequest first, while welfare searches carry no sort. Only a response code of 0 updates
     * the adapter; any other code leaves the current rows in place. A null or empty list still
     * replaces the rows, so the grid clears, and a toast says nothing was found.
     */
    private void search(String word, int sort) {
        if (search.getType() == 0) {
            int selectedTabPosition = tablayout.getSelectedTabPosition();
            HttpRequest.ResponseListener<RecommendGoods> listener = (code, recommendGoods) -> {
                if (code == 0) {
                    List<RecommendGoods.RecommendItem> items = recommendGoods.getItems();
                    SearchResult searchResult = new SearchResult();
                    searchResult.word = word;
                    searchResult.type = RECOMMEND_GOODS;
                    searchResult.recommendlist = items;
                    // The adapter field is read when the response arrives, not when the request is
                    // sent.
                    adapter.setData(searchResult);
                    if (items == null ||items.size() == 0) {
                        ToastUtil.showTextToast(getContext(), "真遗憾，没搜到东西，请再试试别的关键词");
                    }
                }
            };
            // A goods request whose offset, length, category and word all match the stored last
            // request is dropped without a call.
            if (islastRequest(0, 20, selectedTabPosition, word)) {
                return;
            } else {
                HttpRequest.searchRecommendGoods(getContext(), 0, 20, selectedTabPosition, word, sort, listener);
            }

        } else {
            int selectedTabPosition = tablayout.getSelectedTabPosition();
            // No category tab yet: the first tab, once it arrives, searches.
            if (selectedTabPosition < 0) return;
            HttpRequest.ResponseListener<WelfareBean> listener = (code, welfareBean) -> {
                if (code == 0) {
                    List<WelfareBean.WelfareItem> items = welfareBean.getWelfareList();
                    SearchResult searchResult = new SearchResult();
                    searchResult.word = word;
                    searchResult.type = WALFARE;
                    searchResult.welfarelist = items;
                    adapter.setData(searchResult);
                    if (items == null || items.size() == 0) {
                        ToastUtil.showTextToast(getContext(), "真遗憾，没搜到东西，请再试试别的关键词");
                    }
                }
            };
            // Welfare requests skip the repeat check and pass no sort code.
            HttpRequest.searchWalfareList(getContext(), 0, 20, selectedTabPosition, word, listener);
        }
    }

    MultipleLayoutAdapter adapter;
    /**
     * The first search is sent before the adapter is created; the grid then starts with one column
     * and the adapter's default layout.
     */
    private void initSearchResult() {
        if(search == null) return;
        search(search.getWord(), NOSORT);
        adapter = new MultipleLayoutAdapter(getContext(), R.layout.item_recommend_goods);
        gridview.setNumColumns(1);
        gridview.setAdapter(adapter);
        setGridViewColumns(gridview, 1);
        // Only goods results open a detail screen. The bundle carries the detail URL built from
        // NetUtils.goodsDetail and the item id, the item as JSON, and the page title. The position
        // indexes recommendlist of the result currently shown, and taps on welfare rows do
        // nothing.
        adapter.setOnItemClick((view, position) -> {
            if (adapter.searchResult != null && search.getType() == 0) {//商品
                RecommendGoods.RecommendItem item = adapter.searchResult.recommendlist.get(position);
                if(item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("fragment",GeneralDetailActivity.FRAGMENT_GOODS_DETAILS);
                    bundle.putString("url", NetUtils.goodsDetail+item.getItemId());
                    bundle.putString("item", item.toJson());
                    bundle.putString("title", "商品详情");
                    GeneralDetailActivity.startActivity(getContext(), bundle);
                }
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    /**
     * Sets the column count only; the rows keep the layout of their result type.
     */
    private void setGridViewColumns(GridView gridView, int columns) {
        // Does nothing until the grid holds a MultipleLayoutAdapter.
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter instanceof MultipleLayoutAdapter) {
            MultipleLayoutAdapter adapter = (MultipleLayoutAdapter) listAdapter;
            gridView.setNumColumns(columns);
            // Rebinds the rows so they are laid out for the new column count.
            adapter.notifyDataSetChanged();
        }
    }

    private void initSearch() {
        SearchRecordUtils.getFromShardPre(getContext());
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves every key event to the box's default handling.
                return false;
            }
        });
    }

    /**
     * Goods tabs come from CacheData.recommendType, which must already be loaded. Welfare
     * categories are fetched once and cached with a "全部" item of id 0 put first, so tab 0 stands
     * for all. On the fetch path the listener is in place before the tabs arrive, so the first of
     * them, selected as it is added, starts the search.
     */
    private void initTabLayout() {
        if (search == null) return;
        // Tabs are rebuilt from scratch on each start.
        tablayout.removeAllTabs();
        // The listener of an earlier start goes too; one is added below.
        tablayout.clearOnTabSelectedListeners();
        if (search.getType() == 0) {//商品
            // Each goods type becomes one tab, in list order; search sends the tab's position, not
            // a type id, as the category.
            List<GoodsTypeBean.Type> types = CacheData.recommendType.getTypes();
            for (GoodsTypeBean.Type type : types) {
                tablayout.addTab(tablayout.newTab().setText(type.getName()));
            }
        } else {
            if (CacheData.walfareCatBean == null) {
                // Runs when the category fetch answers. Any code other than 0 leaves the tab bar
                // empty, so search stops at its selectedTabPosition check.
                HttpRequest.ResponseListener<WalfareCatBean> listener = (code, walfareCatBean) -> {
                    if (code == 0) {
                        List<WalfareCatBean.Item> types = walfareCatBean.getTypes();
                        WalfareCatBean.Item bean = new WalfareCatBean.Item();
                        bean.setId(0);
                        bean.setName("全部");
                        // Inserting at index 0 changes the list held by walfareCatBean, so the
                        // cached bean already includes the "全部" item when later starts reuse it.
                        types.add(0, bean);
                        CacheData.walfareCatBean = walfareCatBean;
                        setTabLayout(types);
                    }
                };
                HttpRequest.getWalfareCat(getContext(), listener);
            } else {
                setTabLayout(CacheData.walfareCatBean.getTypes());
            }
            // The sort menu applies only to goods, so it is hidden for welfare results.
            menulayout.setVisibility(View.GONE);
        }
        tablayout.setTabIndicatorFullWidth(true);
        tablayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a different tab searches again from the first page with no sort;
                // reselecting the current tab does nothing.
                search(search.getWord(), NOSORT);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Replaces all tabs with one per category name, in list order. The first tab added becomes
     * selected, which fires onTabSelected if the listener is already registered.
     */
    private void setTabLayout(List<WalfareCatBean.Item> walfareCatBean) {
        tablayout.removeAllTabs();
        for (WalfareCatBean.Item type : walfareCatBean) {
            tablayout.addTab(tablayout.newTab().setText(type.getName()));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the detached activity; onAttach must set
        // it again before backToSearch can work.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        /*  调用ButterKnife.unbind方法解绑。*/
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Ignores the base adapter's own item list and reads rows straight from searchResult.
     * getCount, getLayoutResId and onUpdate all use the current result and viewType rather than
     * the item argument, so setData is the only way the rows change.
     */
    private final class MultipleLayoutAdapter extends CommonAdapter<SearchResult> {
        SearchResult searchResult;

        OnItemClick onItemClick;

        public void setOnItemClick(OnItemClick onItemClick) {
            this.onItemClick = onItemClick;
        }

        /**
         * Starts at 1, the WALFARE value, until setData sets it to the result type; any value
         * other than 0 or 1 selects the item_search_result_one layout.
         */
        int viewType = 1;


        public MultipleLayoutAdapter(@NonNull Context context, int layoutResId) {
            super(context, layoutResId);
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public int getCount() {
            // With no result yet, or with a null list for the current type, the grid shows zero
            // rows.
            if (searchResult == null) {
                return 0;
            }
            if (searchResult.type == RECOMMEND_GOODS) {
                return searchResult.recommendlist != null ? searchResult.recommendlist.size() : 0;
            } else {
                return searchResult.welfarelist != null ? searchResult.welfarelist.size() : 0;
            }
        }


        /**
         * searchResult must be non-null. Setting it sets viewType to the result type.
         */
        public void setData(SearchResult searchResult) {
            this.searchResult = searchResult;
            viewType = searchResult.type;
            notifyDataSetChanged();
        }

        @Override
        public int getLayoutResId(SearchResult item, int position) {
            int id;
            switch (viewType) {
                case RECOMMEND_GOODS:
                    id = R.layout.item_recommend_goods;
                    break;
                case WALFARE:
                    id = R.layout.item_benefit_article;
                    break;
                default:
                    id = R.layout.item_search_result_one;
                    break;
            }

            return id;
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, SearchResult item, int position) {
            // Both row layouts must contain an R.id.imageview view.
            ImageView imageview = helper.getView().findViewById(R.id.imageview);

            if(onItemClick!=null) {
                // The listener is set again on every bind, so the captured position matches the
                // row the view currently shows.
                helper.getView().setOnClickListener(v -> {
                   onItemClick.onItemClick(helper.getView(), position);
                });
            }
            switch (viewType) {
                case RECOMMEND_GOODS:
                    RecommendGoods.RecommendItem recommendItem = searchResult.recommendlist.get(position);
                    GlideUtils.LoadRoundImage(FragmentSearchResult.this.getContext(), recommendItem.getItemPict(), imageview);
                    helper.setText(R.id.goods_source, recommendItem.getSource());
                    helper.setText(R.id.brief1, recommendItem.getItemName());
                    // Both prices go through AmountUtils.changeF2Y before display; the commission
                    // text shows getWillGet unchanged.
                    helper.setText(R.id.current_price, "￥" + AmountUtils.changeF2Y(recommendItem.getFinalPrice()));
                    helper.setText(R.id.ticket_info, recommendItem.getCouponInfo());
                    helper.setText(R.id.price, "原价：￥" + AmountUtils.changeF2Y(recommendItem.getPrice()));
                    helper.setText(R.id.commission, "赚" + recommendItem.getWillGet());
                    helper.setText(R.id.selled_number, recommendItem.getVolume() + "人已买");
                    break;
                case WALFARE:
                    WelfareBean.WelfareItem welfareItem = searchResult.welfarelist.get(position);
                    GlideUtils.LoadRoundImage(FragmentSearchResult.this.getContext(), searchResult.welfarelist.get(position).getPicUrl(), imageview);
                    helper.setText(R.id.title, welfareItem.getTitle());
                    helper.setText(R.id.subtitle, welfareItem.getSubTitle());
                    helper.setText(R.id.readed_number, "" + welfareItem.getVisits());
                    helper.setText(R.id.comments_number, "" + welfareItem.getComments());
                    break;
            }

        }
    }

    /**
     * Static, so the remembered request is shared by every instance of this fragment and outlives
     * any one of them.
     */
    static String lastQ;
    static int lastoffset = 0;
    static int lastlength = 0;
    static int lastcatId = 0;

    /**
     * Returns true only when all four arguments equal the stored last values. When they differ,
     * the offset, length and category are stored for the next comparison.
     */
    private boolean islastRequest(int offset, int length, int catId, String q) {
        boolean is = lastoffset == offset && lastlength == length && q.equals(lastQ) && lastcatId == catId;

        if (!is) {
            lastoffset = offset;
            lastlength = length;
            lastcatId = catId;
        }
        return is;
    }

}
