/*
 * Keeps two listener lists, one for score-wall events and one for roulette events, and passes each
 * notification to every listener in the matching list, in the order they were added. Nothing in
 * this class assigns the static instance field, so registering through it depends on other code
 * setting it first.
 */
package cn.melvono.vip.feng.ui.util;

import cn.melvono.vip.feng.dao.util.DevScoreWallListListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 这里主要是管理具体的广告事件
 * @Ttile: 广告事件派发器
 */
public class AdEventDispatcher
{
  /**
   * Shared dispatcher read by DevTurnplate, which registers itself only when this is non-null.
   */
  public static AdEventDispatcher instance = null;
  private List       scoreWallListeners = null; 			//装载积分墙监听器列表
  private List       rouletteListeners  = null; 			//装载轮盘广告监听器列表
  
  public AdEventDispatcher()
  {
    // Both lists are ArrayLists, so a listener added twice is notified twice, and removal drops
    // only its first occurrence.
    scoreWallListeners = new ArrayList<DevScoreWallListListener>();
    rouletteListeners  = new ArrayList<DevRouletteListener>();
  }
  
 /**
  * 为积分墙添加监听器
  */
  public void addScoreWallListener(DevScoreWallListListener listener)
  {
    scoreWallListeners.add(listener);
  }

 /**
  * 移除积分墙监听器
  */
  public void removeScoreWallListener(DevScoreWallListListener listener)
  {
    scoreWallListeners.remove(listener);
  }

 /**
  * 为轮盘广告添加监听器
  */
  public  void addRouletteListener(DevRouletteListener listener)
  {
    rouletteListeners.add(listener);
  }
  
 /**
  * 通知轮盘广告 [状态改变]
  */
  public void notifyRouletteListeners(String channel)
  {
    // Iterates the live list in insertion order; the channel string is passed unchanged to each
    // listener.
    Iterator iterator = rouletteListeners.iterator();
    while (iterator.hasNext())
    {
     ((DevRouletteListener)iterator.next()).onRouletteListener(channel);
    }
  }
  
 /**
  * 通知积分墙-[下载应用安装成功]
  */
  public void notifyPackageInstalled(String packageName, int oldState, int nowState, boolean isSuc)
  {
    // Every registered score-wall listener gets the same package, old state, new state and result.
    Iterator iterator = scoreWallListeners.iterator();
    while (iterator.hasNext())
    {
      ((DevScoreWallListListener)iterator.next()).onPackageInstalled(packageName,oldState,nowState,isSuc);
    }
  }
}
