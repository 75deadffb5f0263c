/*
 * Share popup built from the sharepopupwindow layout. Both share rows call the caller's click
 * listener, the cancel text gets a DialogDismissListener, and a back key on the root layout sends
 * a share broadcast through sendShareBroadcast before dismissing.
 */
package com.teldenor.app.favoritecar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 分享弹出窗口.
 */
public class SharePopupWindow extends PopupWindow {
    /**
     * Inflated once per popup; the fields below are child views looked up from it.
     */
    private View contentView; // 弹出内容view
    private LinearLayout shareFriendLayout; // 分享给好友layout
    private LinearLayout shareFriendCircleLayout; // 分享到朋友圈layout

    private LinearLayout popRoot; // 弹出窗口布局
    private TextView cancelButton; // 取消按钮

    /**
     * The layout is inflated with a null parent, so its root's own layout params are not applied;
     * the width and height set below decide the popup size.
     */
    public SharePopupWindow(Context context, View.OnClickListener clickListener) {
        super(context);
        // 获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 这里调用需要弹出窗口的布局
        contentView = inflater.inflate(R.layout.sharepopupwindow, null);
        popRoot = (LinearLayout) contentView.findViewById(R.id.pop_rela);
        shareFriendLayout = (LinearLayout) contentView.findViewById(R.id.share_friend);
        shareFriendCircleLayout = (LinearLayout) contentView.findViewById(R.id.share_friend_quan);
        cancelButton =  (TextView) contentView.findViewById(R.id.btn_cancel);
        
        cancelButton.setOnClickListener(new DialogDismissListener(this, context));
        
        // One listener serves both share rows, so it has to tell them apart by the clicked view.
        shareFriendLayout.setOnClickListener(clickListener);
        shareFriendCircleLayout.setOnClickListener(clickListener);

        // 设置弹出窗口的View
        this.setContentView(contentView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口外部不可点击
        this.setOutsideTouchable(false);

        // 设置弹出窗口动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为白色
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        // 设置弹出窗口的背景
        this.setBackgroundDrawable(dw);
        // 监听返回键
        popRoot.setOnKeyListener(new SharePopupKeyListener(this, context));

    }

    /**
     * 发送分享广播.
     * @param context 上下文
     */
    final void sendShareBroadcast(final Context context) {
        // The intent carries only the action and no extras, so any receiver learns nothing beyond
        // the fact that it was sent.
        Intent intent = new Intent();
        intent.setAction("com.teldenor.app.FavoriteCar.Share");
        context.sendBroadcast(intent);
    }
}
