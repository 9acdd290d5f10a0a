/*
 * Builds an AlertDialog in code, with a title TextView above an inflated layout that holds one
 * WheelView and OK and Cancel buttons. The setters return this, so a caller can chain
 * configuration and then call show. Picking a wheel item updates the stored position and text
 * through the wheel's selection listener. OK closes the dialog and passes those values to
 * OnDialogItemClickListener, while Cancel or a touch outside closes it without a callback.
 * Everything is created in the constructor, so every setter can be called at once.
 */
package com.norrarix.oxygentest.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norrarix.oxygentest.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.common.WheelConstants;
import com.wx.wheelview.util.WheelUtils;
import com.wx.wheelview.widget.WheelView;

import java.util.Arrays;
import java.util.List;

public class HWWheelOneDataDialog implements View.OnClickListener {
  private AlertDialog mDialog;
  private TextView mTitle;
  private TextView buttonOK;
  private TextView buttonCancel;
  private final Context mContext;
  private WheelView.WheelViewStyle mStyle;

  private WheelView<String> mWheelView1;

  private int mSelectedPos1;
  private String mSelectedText1;
  private String mSelectedText2;
  private OnDialogItemClickListener mOnDialogItemClickListener;

  public HWWheelOneDataDialog(Context context) {
    mContext = context;
    init();
  }

  private void init() {
    LinearLayout parent = new LinearLayout(mContext);
    parent.setOrientation(LinearLayout.VERTICAL);
    // Adds 20 dp of horizontal padding around the title and the wheel.
    parent.setPadding(WheelUtils.dip2px(mContext, 20), 0, WheelUtils.dip2px(mContext, 20), 0);

    // init title
    mTitle = new TextView(mContext);
    mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
    mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, WheelUtils.dip2px(mContext, 50));
    parent.addView(mTitle, titleParams);

    // Inflated with no parent; its layout params come from mlp when it is added below.
    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_view_hwwheel, null);
    buttonOK = view.findViewById(R.id.ok);
    buttonCancel = view.findViewById(R.id.cancel);

    mWheelView1 = view.findViewById(R.id.mWheelView1);
    mWheelView1.setSkin(WheelView.Skin.Holo);
    mWheelView1.setWheelAdapter(new ArrayWheelAdapter(mContext));
    mStyle = new WheelView.WheelViewStyle();
    mStyle.textColor = Color.GRAY;
    mStyle.selectedTextZoom = 1.2f;
    mStyle.holoBorderColor = ContextCompat.getColor(mContext, R.color.black);
    mWheelView1.setStyle(mStyle);
    // This listener is the only source of the position and text reported on OK; they stay 0 and
    // null until the wheel reports a selection.
    mWheelView1.setOnWheelItemSelectedListener((pos, data) -> {
      mSelectedPos1 = pos;
      mSelectedText1 = data;
    });

    ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    parent.addView(view, mlp);

    buttonOK.setOnClickListener(this);
    // Cancel only dismisses and never invokes the item listener.
    buttonCancel.setOnClickListener(v -> dismiss());

    mDialog = new AlertDialog.Builder(mContext).create();
    mDialog.setView(parent);
    mDialog.setCanceledOnTouchOutside(true);
  }

  public HWWheelOneDataDialog setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
    mOnDialogItemClickListener = onDialogItemClickListener;
    return this;
  }

  /**
   * Sets the title color and the selected-text and border colors on mStyle, the same style object
   * already passed to the wheel.
   */
  public HWWheelOneDataDialog setDialogStyle(int color) {
    mTitle.setTextColor(color);
    mStyle.selectedTextColor = color;
    mStyle.holoBorderColor = color;
    return this;
  }

  public HWWheelOneDataDialog setTitle(String title) {
    mTitle.setText(title);
    return this;
  }

  /**
   * Changes only the title color, not the wheel text.
   */
  public HWWheelOneDataDialog setTextColor(int color) {
    mTitle.setTextColor(color);
    return this;
  }

  public HWWheelOneDataDialog setTextSize(int size) {
    mTitle.setTextSize(size);
    return this;
  }

  public HWWheelOneDataDialog setButtonOKText(String text) {
    buttonOK.setText(text);
    return this;
  }

  public HWWheelOneDataDialog setButtonCancelText(String text) {
    buttonCancel.setText(text);
    return this;
  }

  public HWWheelOneDataDialog setCount(int count) {
    mWheelView1.setWheelSize(count);
    return this;
  }

  public HWWheelOneDataDialog setLoop(boolean loop) {
    mWheelView1.setLoop(loop);
    return this;
  }

  public HWWheelOneDataDialog setSelection(int selection) {
    mWheelView1.setSelection(selection);
    return this;
  }

  /**
   * Arrays.asList wraps the array as a fixed-size list backed by it.
   */
  public HWWheelOneDataDialog setItems(String[] items) {
    mWheelView1.setWheelData(Arrays.asList(items));
    return this;
  }

  public HWWheelOneDataDialog setItems(List<String> items) {
    mWheelView1.setWheelData(items);
    return this;
  }

  public HWWheelOneDataDialog show() {
    // The isShowing guards make repeated show or dismiss calls do nothing.
    if (!mDialog.isShowing()) {
      mDialog.show();
    }
    return this;
  }

  public HWWheelOneDataDialog dismiss() {
    if (mDialog.isShowing()) {
      mDialog.dismiss();
    }
    return this;
  }

  public HWWheelOneDataDialog setWheelViewText(String text) {
    // Null or empty text leaves the wheel unchanged.
    if (!TextUtils.isEmpty(text)) {
      mWheelView1.setExtraText(
              text,
              WheelConstants.DIALOG_WHEEL_COLOR,
              WheelUtils.dip2px(mContext, 15),
              WheelUtils.dip2px(mContext, 55));
    }
    return this;
  }

  @Override
  public void onClick(View v) {
    // The dialog closes before the listener runs, so the callback sees it already dismissed.
    dismiss();
    if (mOnDialogItemClickListener != null) {
      mOnDialogItemClickListener.onItemClick(mSelectedPos1, mSelectedText1, mSelectedText2);
    }
  }

  public interface OnDialogItemClickListener {
    /**
     * The third argument carries mSelectedText2.
     */
    void onItemClick(int selectedPos, String selectedText1, String selectedText2);
  }
}
