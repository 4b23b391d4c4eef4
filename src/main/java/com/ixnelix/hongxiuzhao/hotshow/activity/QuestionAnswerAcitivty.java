/*
 * Shows a fixed list of frequently asked questions as an expandable list of four groups, all
 * opened at start, under a title bar whose back icon closes the activity. onCreate sets the layout
 * and runs init. It then runs initview, which builds the data and the adapter and expands every
 * group, and finally initlistener, which sets the click behavior.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.adapter.QuestionAnswerAdapter;
import com.ixnelix.hongxiuzhao.hotshow.view.ExpandListViewData;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerAcitivty extends BaseActivity {


    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.explv)
    ExpandableListView explv;
    private String[] parentList;
    public String[][] childStrings;
    private List<ExpandListViewData> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionanswer);
        init();
        initview();
        initlistener();

    }

    private void initlistener() {
        // Returning false leaves group clicks to the list's default handling, so tapping a header
        // still collapses or expands it.
        explv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return false;
            }
        });
        // Returning true marks each child click as handled, and nothing else is done with it.
        explv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                return true;
            }
        });

        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initview() {
        leftimageview.setImageResource(R.drawable.img_back);
        rightimageview.setVisibility(View.GONE);
        titletextview.setText("常见问题");

        list = new ArrayList<>();
        GetData();

        // Removing the group indicator hides the default expand arrow on each header.
        explv.setGroupIndicator(null);
        QuestionAnswerAdapter adapter = new QuestionAnswerAdapter(list,this);
        explv.setAdapter(adapter);
        // Runs after setAdapter so that each of the four groups exists; every group starts
        // expanded.
        for (int i=0;i<list.size();i++){
            explv.expandGroup(i);
        }

    }

    /**
     * Builds four groups with 5, 3, 3 and 4 answer lines, 15 children in all, and appends them to
     * list in display order.
     */
    private void GetData() {
        List<String> l1 = new ArrayList<>();
        List<String> l2 = new ArrayList<>();
        List<String> l3 = new ArrayList<>();
        List<String> l4 = new ArrayList<>();

        l1.add("哈哈哈哈哈");
        l1.add("的说法是的粉红色的粉红色的华发商都");
        l1.add(" 方式发送到 ");
        l1.add("值得买电风扇水电费的说法是否问题");
        l1.add("发送到反倒是  多少");

        l2.add("的说法是的粉红色的粉红色的华发商都");
        l2.add("的说法是的粉红色的粉红色的华发商都");
        l2.add("dsfsdfsdfsdfsdfsfsdf");

        l3.add("dsffsdf");
        l3.add("的说法是的粉红色的粉红色的华发商都");
        l3.add("dfsdfffffffffffff");

        l4.add("dsfsdfsdfsdfsdfsfsdf");
        l4.add("dsffsdf");
        l4.add("的说法是的粉红色的粉红色的华发商都");
        l4.add("dfsdfffffffffffff");
        list.add(new ExpandListViewData("导购问题",l1,true));
        list.add(new ExpandListViewData("值得买问题",l2,true));
        list.add(new ExpandListViewData("任何问题",l3,true));
        list.add(new ExpandListViewData("其他问题",l4,true));

    }
}
