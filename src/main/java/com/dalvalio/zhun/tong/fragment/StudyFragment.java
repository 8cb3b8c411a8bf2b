/*
 * Shows a study list page: a fixed list of four items is built in memory and shown through
 * StudyItemAdapter in a list view under a header image. The whole view tree is inflated in
 * onCreate from the context saved in onAttach, so onAttach has to run first, and onCreateView only
 * returns that prebuilt view.
 */
package com.dalvalio.zhun.tong.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.adapter.StudyItemAdapter;
import com.dalvalio.zhun.tong.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习页
 */
public class StudyFragment extends Fragment {

    private Context context;

    private View rootView;

    private ImageView headerImage;

    private ListView listView;

    private StudyItemAdapter adapter;

    private List<StudyBean> studyItems = new ArrayList<>();

    private String firstParam;
    private String secondParam;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved for onCreate, which inflates the layout before onCreateView supplies any
        // container.
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
        // Inflated with a null parent, so no container layout params are applied; onCreateView
        // later returns this same view.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_study, null);
        headerImage = (ImageView) rootView.findViewById(R.id.list_header_image);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        adapter = new StudyItemAdapter(context);
        // Items are loaded before setItems so the adapter gets the filled list; each new instance
        // adds the four items once.
        loadStudyItems();
        adapter.setItems(studyItems);
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the view built in onCreate; the inflater and container passed in are not used.
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("TAG", "TAG StudyFragment onStop");
    }

    /**
     * 加载学习项列表
     */
    private void loadStudyItems() {
        // Entries are hardcoded: the third item repeats the first item's title and date, and the
        // fourth repeats the second's.
        StudyBean item1 = new StudyBean();
        item1.setTitle("如何入驻京准通");
        item1.setPubDate("2016-12-15");
        StudyBean item2 = new StudyBean();
        item2.setTitle("如何搭建投放机构");
        item2.setPubDate("2016-12-25");
        StudyBean item3 = new StudyBean();
        item3.setTitle("如何入驻京准通");
        item3.setPubDate("2016-12-15");
        StudyBean item4 = new StudyBean();
        item4.setTitle("如何搭建投放机构");
        item4.setPubDate("2016-12-25");
        studyItems.add(item1);
        studyItems.add(item2);
        studyItems.add(item3);
        studyItems.add(item4);
    }
}
