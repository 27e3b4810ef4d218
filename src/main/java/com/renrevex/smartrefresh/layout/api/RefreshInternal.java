package com.renrevex.smartrefresh.layout.api;

import android.view.View;

import com.renrevex.smartrefresh.layout.constant.SpinnerStyle;
import com.renrevex.smartrefresh.layout.listener.OnStateChangedListener;

/**
 * 内部组合部件的实现
 */
public interface RefreshInternal extends OnStateChangedListener {

  /** 获取真实的视图*/
  View getView();

  /** 获取指定的样式*/
  SpinnerStyle getSpinnerStyle();

  /**
   * 在初始化的时候调用
   *
   * @param kernel 操控接口
   * @param height     真实高度
   * @param maxDragHeight 最大拖动高度
   */
  void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

  /**
   * 拖动过程中调用
   *
   * @param percent     拖动的百分比
   * @param offset      拖动的偏移量
   * @param height      真实高度
   * @param maxDragHeight 最大拖动高度
   */
  void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

  /**
   * 手指松开
   *
   * @param refreshLayout 刷新使用
   * @param height     真实高度
   * @param maxDragHeight 最大拖动高度
   */
  void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

  /**
   * 启动刷新动画
   *
   * @param refreshLayout 刷新使用
   * @param height     真实高度
   * @param maxDragHeight 最大拖动高度
   */
  void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

  /**
   * 刷新或加载完成
   *
   * @param refreshLayout 刷新使用
   * @param success       数据是否成功刷新或加载
   * @return 完成动画所需要时间
   */
  int onFinish(RefreshLayout refreshLayout, boolean success);

  /**
   * 水平拖动
   *
   * @param percentX 水平偏移
   * @param minX 初始偏移量
   * @param maxX 最大偏移量
   */
  void onHorizontalDrag(float percentX, int minX, int maxX);

  //region *****************************其他的一些交互****************************************************************************************
  void setPrimaryColors(int... colors);

  /**
   * Goes with onHorizontalDrag, whose percentX, minX and maxX describe the horizontal offset.
   * setPrimaryColors takes varargs, so any number of colors, including none, may be passed.
   */
  boolean isSupportHorizontalDrag();
  //endregion
}
