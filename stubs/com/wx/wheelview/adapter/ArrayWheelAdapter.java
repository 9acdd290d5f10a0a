// Stand-in for WheelView's ArrayWheelAdapter (com.wx.wheelview.adapter): holds a wheel's items and
// gives each one's text.
package com.wx.wheelview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> {
    private List<T> mList = new ArrayList<>();

    public ArrayWheelAdapter(Context context) {
    }

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
    }

    public int getCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public String getItemText(int position) {
        return String.valueOf(mList.get(position));
    }
}
