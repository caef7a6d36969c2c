/*
 * Binds BottomFragment's fifteen widget fields to views found by id in a source, and clears them
 * again. inject looks up five LinearLayout containers, five ImageViews and five TextViews by id,
 * casts each one and stores it in the matching package-visible field. reset nulls the same fifteen
 * fields. inject must run before BottomFragment touches any of these fields, and after reset the
 * fields hold no view references.
 */
package com.daltavia.zsxt.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltavia.zsxt.R;

public class BottomFragment$$ViewInjector
{
    /**
     * The description string names the target field and appears in the error findRequiredView
     * raises when the id is missing from source. The ids map in order: linear1..linear5,
     * image1..image5 and text1..text5 go to the dynamic, find, score, msg and my slots, so
     * R.id.image3 lands in score_image.
     */
    public static void inject(ButterKnife.Finder finder, BottomFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.linear1, "field 'dynamic'");
        // Each cast assumes the layout declares that id with this widget type, and a different
        // type throws ClassCastException here.
        target.dynamic = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.linear2, "field 'find'");
        target.find = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.linear3, "field 'score'");
        target.score = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.linear4, "field 'msg'");
        target.msg = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.linear5, "field 'my'");
        target.my = (LinearLayout) view;


        view = finder.findRequiredView(source, R.id.image1, "field 'dynamic_image'");
        target.dynamic_image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.image2, "field 'find_image'");
        target.find_image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.image3, "field 'score_image'");
        target.score_image  = (ImageView) view;
        view = finder.findRequiredView(source, R.id.image4, "field 'msg_image'");
        target.msg_image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.image5, "field 'my_image'");
        target.my_image = (ImageView) view;

        view = finder.findRequiredView(source, R.id.text1, "field 'dynamic_text'");
        target.dynamic_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.text2, "field 'find_text'");
        target.find_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.text3, "field 'score_text'");
        target.score_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.text4, "field 'msg_text'");
        target.msg_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.text5, "field 'my_text'");
        target.my_text = (TextView) view;

    }

    /**
     * After this the fragment holds none of its views, and any use of these fields before another
     * inject throws NullPointerException.
     */
    public static void reset(BottomFragment target)
    {
        target.dynamic = null;
        target.find = null;
        target.score = null;
        target.msg = null;
        target.my = null;

        target.dynamic_image = null;
        target.find_image = null;
        target.score_image = null;
        target.msg_image = null;
        target.my_image = null;

        target.dynamic_text = null;
        target.find_text = null;
        target.score_text = null;
        target.msg_text = null;
        target.my_text = null;

    }
}
