/*
 * Shows the user's notices in a list under four tabs, where tab 0 shows every notice and tabs 1 to
 * 3 show notices of the matching type. While the fragment is resumed, a Timer runs MessageTask,
 * whose listener replaces the shared list and reapplies the selected tab's filter; onPause cancels
 * the timer. onStart builds the tabs once and attaches the tab listener, the adapter and the item
 * click handler again. Tapping a notice shows it in a PopupDialog, marks it read locally and
 * reports it to the server.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.dialog.PopupDialog;
import com.ixnelix.hongxiuzhao.hotshow.model.Bean;
import com.ixnelix.hongxiuzhao.hotshow.model.MessageBean;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.misc.MessageTask;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;
import com.ixnelix.hongxiuzhao.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class FragmentMessageCenter extends FragmentBase {
    private static final String TAG = "FragmentMessageCenter";
    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.listview)
    ListView listview;

    /**
     * Full notice set from the latest MessageTask result; the adapter shows either this list or a
     * filtered copy of it.
     */
    List<MessageBean.Notice> list = new ArrayList<>();
    /**
     * Rebuilt on every onStart around the list as it stands at that moment.
     */
    CommonAdapter<MessageBean.Notice> adapter;
    PopupDialog dialog;

    @BindString(R.string.guide_message)
    String guide_message;
    @BindString(R.string.all_message)
    String all_message;
    @BindString(R.string.income_message)
    String income_message;
    @BindString(R.string.anouncement_message)
    String anouncement_message;
    /**
     * Null when no refresh is scheduled; created in getMessage and cancelled and nulled in
     * onPause.
     */
    Timer messageTimer;

    MessageBean bean;


    public FragmentMessageCenter() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentMessageCenter.
     */
    public static FragmentMessageCenter newInstance(String param1, String param2) {
        FragmentMessageCenter fragment = new FragmentMessageCenter();
        // Stores the two strings as arguments only when both are non-null.
        if (null != param1 & null != param2) {
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_message_center,
                container, false);
        bindButterKnife(view);
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        initView();
    }

    private void initView() {
        // onStart can run again while the view and its tabs still exist, so the four tabs are
        // added only on the first run.
        if (tablayout.getTabCount()==0) {
            tablayout.addTab(tablayout.newTab().setCustomView(new CustomView(getContext(), all_message,
                    R.drawable.icon_all_message).getView()));
            tablayout.addTab(tablayout.newTab().setCustomView(new CustomView(getContext(), guide_message,
                    R.drawable.icon_guide_message).getView()));
            tablayout.addTab(tablayout.newTab().setCustomView(new CustomView(getContext(), income_message,
                    R.drawable.icon_income_message).getView()));
            tablayout.addTab(tablayout.newTab().setCustomView(new CustomView(getContext(), anouncement_message,
                    R.drawable.icon_anouncement_message).getView()));
        }
        // The tabs stay, so the listener of an earlier start is replaced rather than added to.
        tablayout.clearOnTabSelectedListeners();
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position doubles as the notice type: 0 shows all, and 1 to 3 show
                // notices of that type.
                upDateAdapt(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Created around the list as it is now; later results reach the screen through replaceAll
        // in upDateAdapt.
        adapter = new CommonAdapter<MessageBean.Notice>(getContext(), R.layout.item_message, list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, MessageBean.Notice item, int itemPosition) {
                TextView message_name = helper.getView().findViewById(R.id.message_name);
                TextView time_tv = helper.getView().findViewById(R.id.time_tv);
                TextView message_brife = helper.getView().findViewById(R.id.message_brife);
                ImageView imageview = helper.getView().findViewById(R.id.imageview);
                // Notice types outside 1 to 3 keep the all-messages icon.
                int resourceID = R.drawable.icon_all_message;
                switch (item.getType()) {
                    case 1:
                        resourceID = R.drawable.icon_guide_message;
                        break;
                    case 2:
                        resourceID = R.drawable.icon_income_message;
                        break;
                    case 3:
                        resourceID = R.drawable.icon_anouncement_message;
                        break;
                }
                GlideUtils.LoadImageWithLocation(FragmentMessageCenter.this.getContext(), resourceID, imageview);
                // Read notices are drawn plain in gray shades and unread ones bold in blue, so
                // clearing the flag and refreshing the adapter changes how the row looks.
                if (!item.isUnread()) {
                    message_name.getPaint().setFakeBoldText(false);
                    message_name.setText(item.getTitle());
                    message_name.setTextColor(getResources().getColor(R.color.DimGray));

                    message_brife.getPaint().setFakeBoldText(false);
                    message_brife.setText(item.getContent());
                    message_brife.setTextColor(getResources().getColor(R.color.Gray));

                    time_tv.getPaint().setFakeBoldText(false);
                    time_tv.setText(item.getDate());
                    time_tv.setTextColor(getResources().getColor(R.color.Gray));
                } else {
                    message_name.getPaint().setFakeBoldText(true);
                    message_name.setText(item.getTitle());
                    message_name.setTextColor(getResources().getColor(R.color.Blue));

                    message_brife.getPaint().setFakeBoldText(true);
                    message_brife.setText(item.getContent());
                    message_brife.setTextColor(getResources().getColor(R.color.Blue));

                    time_tv.getPaint().setFakeBoldText(true);
                    time_tv.setText(item.getDate());
                    time_tv.setTextColor(getResources().getColor(R.color.Blue));
                }
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter may show a filtered list, so take the clicked notice from it
                MessageBean.Notice notice = (MessageBean.Notice) adapterView.getItemAtPosition(position);
                // The dialog is kept in a field so the button's lambda can dismiss this same
                // dialog.
                dialog = PopupDialog.create(getContext(), notice.getTitle(), notice.getContent(), "确定", v -> {
                    dialog.dismiss();
                });
                // The flag is cleared before notifyDataSetChanged so the row redraws as read at
                // once, without waiting for the server.
                notice.setUnread(false);
                dialog.show();
                adapter.notifyDataSetChanged();
                setMessageReaded(notice);
            }
        });
    }

    private void upDateAdapt(int type) {
        if (type == 0) {
            // Type 0 hands the whole list to the adapter.
            adapter.replaceAll(list);
        } else {
            // For example, type 2 applied to notices of types 1, 2, 2 and 3 keeps the two of type
            // 2, in their original order.
            List<MessageBean.Notice> data = new ArrayList<>();
            for (MessageBean.Notice notice : list) {
                if (type == notice.getType()) {
                    data.add(notice);
                }

            }
            adapter.replaceAll(data);
        }
    }

    public static class CustomView {
        View view;
        ImageView imageView;
        TextView message_name;
        Context context;

        public CustomView(Context context, String message_name, int res) {
            // Inflated with no parent because TabLayout attaches it as the tab's custom view.
            this.view = LayoutInflater.from(context).inflate(R.layout.item_message_type, null);
            this.imageView = view.findViewById(R.id.imageview);
            this.message_name = view.findViewById(R.id.message_name);
            this.imageView.setImageResource(res);
            this.message_name.setText(message_name);
            // The tag lets code that holds the tab view get back to this holder.
            this.view.setTag(this);
            this.context = context;
        }

        public View getView() {
            return view;
        }
    }

    private void setMessageReaded(MessageBean.Notice notice) {
        // The response is ignored; the notice's local unread flag has already been cleared.
        HttpRequest.ResponseListener<Bean> listener = (httpCode, info) -> {

        };
        Map<String, Object> pars = new HashMap<>();
        pars.put("SessionKey", CacheData.SessionKey);
        pars.put("NoticeId", notice.getNoticeId());
        HttpRequest.postData(getContext(), NetUtils.GET_READ_NOTICE, pars, Bean.class, listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new refresh cycle, which onPause ends.
        getMessage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops further runs; nulling the field makes the next getMessage create a
        // fresh Timer, since a cancelled Timer cannot be scheduled again.
        if (messageTimer !=null) {
            messageTimer.cancel();
            messageTimer=null;
        }
    }

    private void getMessage() {
        MessageTask task = new MessageTask(getContext());
        // A timer left from an earlier call is reused only if onPause has not run since then.
        if (messageTimer==null) {
            messageTimer=new Timer();
        }
        // Refresh the messages every ten minutes
        messageTimer.schedule(task,0,10*60*1000);
        task.setListener(bean -> {
            LsLog.i(TAG,"onListener bean .... "+bean.getDescription());
            // The server's notices replace list, so later tab filtering works on them. The adapter
            // shows them through the selected tab's filter.
            list = bean.getNotices();
            // When tablayout is null the filter is not reapplied, and the new list shows only
            // after a later tab change or result.
            if (tablayout != null) {
                upDateAdapt(tablayout.getSelectedTabPosition());
            }
        });
    }
}
