/*
 * Builds a themed dialog from one inflated layout split into head, body and foot areas, with
 * setters that fill those areas before the dialog is shown. The constructor inflates the layout
 * and looks up every area at once, so title, message and button calls work before show(); onCreate
 * only attaches the finished root. Buttons made by button() are only collected, and buildButtons()
 * later places them in the foot with a thin divider between neighbours. Message and custom views
 * are appended to the body in the order of the calls.
 */
package com.ixvevik.ai.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevik.ai.app.R;

import java.util.ArrayList;
import java.util.List;

public class BaseDialog extends Dialog {

    /**
     * Inflated in the constructor and attached only in onCreate, so the head, body and foot views
     * found from it can be filled before the window exists.
     */
    private View mRoot;

    private View mHead;

    private TextView mTextView;

    private FrameLayout mBody;

    private LinearLayout mFoot;

    private final Context mContext;

    /**
     * Buttons made by button() but not yet placed; buildButtons adds them to the foot in the order
     * they were created.
     */
    private final List<Button> mButtons = new ArrayList<>();

    /**
     * Uses the MessageDialog style as the default theme.
     */
    public BaseDialog(Context context) {
        super(context, R.style.MessageDialog);
        mContext = context;
        initView();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the layout's own root size attributes are not applied;
        // onCreate supplies full width and wrap-content height instead.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_base, null);
        mHead = mRoot.findViewById(R.id.ll_dialog_head);
        mTextView = mRoot.findViewById(R.id.tv_dialog_title);
        mFoot = mRoot.findViewById(R.id.ll_dialog_foot);
        mBody = mRoot.findViewById(R.id.ll_dialog_body);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置标题
     */
    public BaseDialog title(int title) {
        // A zero resource id hides the whole head area, so title(0) also removes a title set
        // earlier.
        if (title != 0) {
            mTextView.setText(title);
            mHead.setVisibility(View.VISIBLE);
        } else {
            mHead.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置标题图标
     */
    public BaseDialog titleIcon(int left) {
        Drawable drawable;
        // Zero clears every compound drawable; any other id puts that drawable at the left of the
        // title text only.
        if (left == 0) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            drawable = mContext.getResources().getDrawable(left);
            mTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        return this;
    }

    /**
     * 设置标题右边图片
     */
    public BaseDialog titleRightIcon(int right, View.OnClickListener onclick) {
        return this;
    }

    /**
     * 设置按钮
     *
     * @param clickListener 事件
     * @param text          文字
     */
    public Button button(final View.OnClickListener clickListener, int text, int layout) {
        // Inflated against the foot without attaching, so the button gets layout params from its
        // XML but is only added later by buildButtons. The button is returned so callers can
        // adjust it further.
        Button button = (Button) LayoutInflater.from(mContext).inflate(layout, mFoot, false);
        button.setText(text);
        button.setOnClickListener(clickListener);
        mButtons.add(button);
        return button;
    }


    /**
     * 添加按钮到布局
     */
    public BaseDialog buildButtons() {
        //设置底部内容
        if (mButtons != null && mButtons.size() > 0) {
            // With no buttons the foot keeps the visibility the layout gives it; it is only forced
            // visible here.
            mFoot.setVisibility(View.VISIBLE);
            for (int i = 0; i < mButtons.size(); i++) {
                Button button = mButtons.get(i);
                addButton(mFoot, button);
                // Dividers go only between buttons: three buttons give button, divider, button,
                // divider, button.
                if (i < mButtons.size() - 1) {
                    addBlankView(mFoot);
                }
            }
        }
        return this;
    }

    /**
     * 添加按钮
     */
    private void addButton(LinearLayout container, Button button) {
        // Buttons without params get zero width and weight 1, so the row is split equally among
        // them.
        if (button.getLayoutParams() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            container.addView(button, params);
        } else {
            container.addView(button);
        }
    }

    /**
     * 按钮间的空白区域
     */
    private void addBlankView(LinearLayout container) {
        // One pixel wide with weight 0, so the divider keeps a fixed width while the weighted
        // buttons share the rest of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 0;
        View view = new View(mContext);
        view.setBackgroundColor(0xffd7d7d7);
        container.addView(view, params);
    }

    /**
     * 消息主体
     */
    public void message(CharSequence html) {
        // Each call inflates a new message view and appends it, so repeated calls stack messages
        // instead of replacing one.
        View messageView = LayoutInflater.from(mContext).inflate(R.layout.dialog_message, mBody, false);
        TextView tv_message = messageView.findViewById(R.id.message);
        // The text is parsed as HTML, so tags become styling and a literal "<" must be escaped;
        // html must be non-null because toString is called on it.
        tv_message.setText(Html.fromHtml(html.toString()));
        mBody.addView(messageView);
    }

    /**
     * 自定义视图
     */
    public void view(View view) {
        // Added after any message view already in the body.
        mBody.addView(view);
    }

    /**
     * 默认视图按钮比例
     */
    public static LinearLayout.LayoutParams getButtonLayoutParams(int width, int height) {
        // Returns zero width, full height and weight 1, the same equal-share params addButton
        // gives a button that has none.
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        return params;
    }

}
