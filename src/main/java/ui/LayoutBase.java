/*
 * Abstract ContextBase subclass that stores the given layout id in both id fields and fetches a
 * LayoutInflater from the context's system services.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * 基础布局类。
 */
public abstract class LayoutBase extends ContextBase {
  /**
   * 布局id
   */
  public int layoutId;

  /**
   * 布局文件ID
   */
  public int layoutResId;

  /**
   * 布局加载器
   */
  public LayoutInflater inflater;

  @Deprecated
  public LayoutBase(Context context, int layoutId) {
    super(context);
    this.layoutId = layoutId;
    this.layoutResId = layoutId;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
}
