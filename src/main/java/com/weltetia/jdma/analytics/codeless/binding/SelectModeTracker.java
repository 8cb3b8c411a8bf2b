/*
 * Tracks activity lifecycle to drive page collection and a remote element-selection mode. On each
 * resume it may start page collection, then binds to an external service. When that service
 * connects, it asks whether this siteId is in select mode, authorizes with the app package name,
 * and starts an ElementSelector on the current activity. Pause unbinds and stops collection, and
 * stop leaves the scene if the selector is still running. The callbacks share the bridge, the
 * authorized and inScene flags, the selector, the tracked activity, and static ToolState fields.
 */
package com.weltetia.jdma.analytics.codeless.binding;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;

import com.weltetia.jdma.analytics.codeless.chooseelement.ElementDialogs;
import com.weltetia.jdma.analytics.codeless.chooseelement.ElementSelector;
import com.weltetia.jdma.analytics.codeless.chooseelement.ElementSelector.SelectListener;
import com.weltetia.jdma.analytics.codeless.tool.ToolState;
import com.weltetia.jdma.common.utils.CommonUtil;
import com.weltetia.jdma.common.utils.PackageUtil;
import com.weltetia.jdma.config.ConfigItem;
import com.weltetia.jdma.config.ConfigManager;
import com.weltetia.magictree.bridge.MagicTreeBridge;

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SelectModeTracker implements Application.ActivityLifecycleCallbacks {
    
    public SelectModeTracker(String siteID) {
        super();
        this.siteId = siteID;
    }
    
    final String tag = SelectModeTracker.class.getSimpleName();
    String siteId;
    MagicTreeBridge bridge;
    boolean authorized = false;
    boolean inScene = false;
    ElementSelector selector;
    Activity currentActivity;
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        CommonUtil.commonUtilLog(tag, "---------onActivityCreated-------");
    }
    
    //Activity即将可见，但还没获得焦点
    @Override
    public void onActivityStarted(Activity activity) {
        // Keeps the started activity. The resume step and the service callbacks work on this
        // field, not on the activity argument they receive.
        if (currentActivity == null || !activity.equals(currentActivity)) {
            currentActivity = activity;
        }
    }
    
    //Activity已经可见了，获得焦点
    @Override
    public void onActivityResumed(Activity activity) {
        // Records which activity is in front in the shared ToolState before tracking starts.
        ToolState.getInstance();
        ToolState.currentActivityName = activity.getClass().getName();
        ToolState.currentActivitySimpleName = activity.getClass().getSimpleName();
        CommonUtil.commonUtilLog(tag, "---------onActivityResumed-------");
        
        // The authorized flag is read here, before this resume's bind completes. So it holds only
        // what an earlier connection left, and a pause clears it.
        startTrackingIfNeeded(currentActivity);
        
        // Binds on every resume and unbinds on every pause, so the service connection only lasts
        // while an activity is in the foreground.
        bindMagicTree(activity);
    }
    
    //Activity失去焦点，之后会onStop和销毁Activity
    @Override
    public void onActivityPaused(Activity activity) {
        CommonUtil.commonUtilLog(tag, "---------onActivityPaused-------");
        
        unbindMagicTree(activity);
        // Page collection stops together with the unbind, mirroring the start on resume.
        PageCollector.getInstance().stop();
    }
    
    
    //Activity退居后台
    @Override
    public void onActivityStopped(Activity activity) {
        CommonUtil.commonUtilLog(tag, "---------onActivityStopped-------");
        
        // Only a running selector triggers leaving the scene. Its running flag is then cleared so
        // a later stop does not repeat this.
        if (selector != null && selector.isRunning()) {
            exitScene();
            selector.setRunning(false);
        }
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    
    }
    
    
    //Activity结束生命，被销毁
    @Override
    public void onActivityDestroyed(Activity activity) {
        CommonUtil.commonUtilLog(tag, "----onActivityDestroyed--------activity=" + activity.getClass());
    }
    
    //以下是绑定到圈选App的服务
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            CommonUtil.commonUtilLog(tag, "---------onServiceConnected-------");
            
            try {
                // 获得服务端的代理对象
                bridge = MagicTreeBridge.Stub.asInterface(service);
  
                // Only when the service reports select mode for this siteId is authorization
                // attempted. Otherwise the result is just logged.
                inScene =  bridge.isInSelectMode(siteId);
                
                if (inScene) {
                    // The service checks the siteId against this app's package name. A refusal
                    // shows a dialog instead of starting the selector.
                    authorized = bridge.authorize(siteId, PackageUtil.getPackageName(currentActivity));
    
                    if (authorized) {
                        ToolState.selectModeEnabled = authorized;
                        CommonUtil.commonUtilLog(tag, "--Auth成功了---");
                        
                        // The selector is created once and reused. init rebinds it to the current
                        // activity and the new bridge on every authorized connection.
                        if (selector == null) {
                            selector = new ElementSelector();
                        }
                        selector.init(currentActivity, bridge);
                        selector.setSiteId(siteId);
                        // When selection finishes, the selector's callback tears down the binding
                        // and tells the service to leave select mode.
                        selector.setListener(new SelectListener() {
                            @Override
                            public void onFinish() {
                                unbindMagicTree(currentActivity);
                                exitScene();
                            }
                        });
                        
                        selector.start();//开始圈选
                    } else {
                        ElementDialogs.getInstance().showDialog(currentActivity, "提示", "无法开启埋点圈选，由于您的App的包名与传入给sdk的siteId不一致", null);
                    }
                    
                } else {
                    CommonUtil.commonUtilLog(tag, "此App的siteId=" + siteId + ",没有在圈选模式下");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            CommonUtil.commonUtilLog(tag, "---------onServiceDisconnected-------");
            
            // Losing the service drops the proxy first. exitScene then skips the remote call but
            // still clears inScene.
            if (bridge != null) {
                bridge = null;
            }
            unbindMagicTree(currentActivity);
            exitScene();
        }
    };
    
    private void bindMagicTree(Activity activity) {
        try {
            Intent intent = new Intent();
            // The class, package and action name the companion service explicitly.
            // BIND_AUTO_CREATE starts that service if it is not running.
            intent.setClassName("com.weltetia.magictree", "com.weltetia.magictree.bridge.MagicTreeAidlService");
            intent.setPackage("com.weltetia.magictree");
            intent.setAction("com.weltetia.magictree.android");
            activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Stops the selector and clears authorized and ToolState before unbinding. This keeps a later
     * resume from treating the app as authorized.
     */
    final void unbindMagicTree(Activity activity) {
        try {
            if (authorized) {
                selector.stop();
                authorized = false;
                ToolState.selectModeEnabled = authorized;
            }
    
            activity.unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Notifies the service at most once per scene. inScene is cleared even without a bridge, so
     * repeated calls do nothing.
     */
    public void exitScene(){
        if (inScene) {
            if (bridge != null) {
                try {
                    CommonUtil.commonUtilLog(tag, "----exitSceneOfApplyElement--------");
                    bridge.exitSelectMode(siteId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            inScene = false;
        }
    }
    
    private void startTrackingIfNeeded(Activity activity) {
        try {
            ConfigItem config = ConfigManager.getConfig(0);
            
            // A missing config counts as switched on. With config null the value is 1 and
            // collection starts. With a value of 0 and no authorization, nothing is collected.
            long collectSwitch =config!=null? config.getCollectSwitch():1L;
            if (authorized || collectSwitch!=0) {// 如果没有开启圈选模式就由collectSwitch来控制是否采集数据，关闭就传0，打开就传1
                PageCollector.getInstance().start(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
