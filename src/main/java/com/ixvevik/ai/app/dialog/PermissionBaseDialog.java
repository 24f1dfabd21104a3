/*
 * Builds a themed dialog for a permission prompt from one inflated layout with head, body and foot
 * areas, and fills those areas through setters before showing. The constructor inflates and looks
 * up all areas, so setters work before show(), and onCreate only attaches the root. button() only
 * collects buttons; buildButtons() lays them out side by side with a one-pixel grey divider
 * between each pair. The message body uses the permission message layout and parses its text as
 * HTML.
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

public class PermissionBaseDialog extends Dialog {

    /**
     * Inflated once in the constructor and set as content in onCreate, so child lookups stay valid
     * before the window is created.
     */
    private View mRoot;

    private View mHead;

    private TextView mTextView;

    private FrameLayout mBody;

    private LinearLayout mFoot;

    private final Context mContext;

    /**
     * Pending buttons in creation order; nothing is shown until buildButtons places them.
     */
    private final List<Button> mButtons = new ArrayList<>();

    /**
     * Defaults to the MessageDialog style.
     */
    public PermissionBaseDialog(Context context) {
        super(context, R.style.MessageDialog);
        mContext = context;
        initView();
    }

    public PermissionBaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    private void initView() {
        // A null parent means the root's own layout size attributes are ignored; onCreate passes
        // full width and wrap-content height.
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
    public PermissionBaseDialog title(int title) {
        // Zero hides the head area entirely, so it also clears a title shown earlier.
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
    public PermissionBaseDialog titleIcon(int left) {
        Drawable drawable;
        // Zero removes all compound drawables; otherwise the drawable is placed on the left of the
        // title.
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
    public PermissionBaseDialog titleRightIcon(int right, View.OnClickListener onclick) {
        return this;
    }

    /**
     * 设置按钮
     *
     * @param clickListener 事件
     * @param text          文字
     */
    public Button button(final View.OnClickListener clickListener, int text, int layout) {
        // The foot is given as parent only to build the button's layout params from its XML;
        // attaching waits for buildButtons. The return value lets callers change the button
        // further.
        Button button = (Button) LayoutInflater.from(mContext).inflate(layout, mFoot, false);
        button.setText(text);
        button.setOnClickListener(clickListener);
        mButtons.add(button);
        return button;
    }


    /**
     * 添加按钮到布局
     */
    public PermissionBaseDialog buildButtons() {
        //设置底部内容
        if (mButtons != null && mButtons.size() > 0) {
            // Made visible only when at least one button exists; otherwise the layout's own foot
            // visibility stands.
            mFoot.setVisibility(View.VISIBLE);
            for (int i = 0; i < mButtons.size(); i++) {
                Button button = mButtons.get(i);
                addButton(mFoot, button);
                // No divider after the last button: two buttons give button, divider, button.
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
        // A button with no params gets zero width and weight 1, sharing the row equally.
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
        // A fixed one-pixel, weight-0 strip so weighted buttons split the remaining width.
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
        // A new view per call, appended to the body, so calling this twice shows two messages.
        View messageView = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission_message, mBody, false);
        TextView tv_message = messageView.findViewById(R.id.message);
        // HTML is parsed, so markup in the message becomes styling; a null argument fails at
        // toString.
        tv_message.setText(Html.fromHtml(html.toString()));
        mBody.addView(messageView);
    }

    /**
     * 自定义视图
     */
    public void view(View view) {
        // Appended below anything already in the body.
        mBody.addView(view);
    }

    /**
     * 默认视图按钮比例
     */
    public static LinearLayout.LayoutParams getButtonLayoutParams(int width, int height) {
        // Zero width, full height, weight 1: the same equal share addButton applies by default.
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        return params;
    }
}
