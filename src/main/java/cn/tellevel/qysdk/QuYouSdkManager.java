/*
 * Loads plugin descriptors from JSON files under the assets qy_plugin directory and creates each
 * plugin's lifecycle adapter by class name. It then passes Application and Activity lifecycle
 * events to all adapters in list order. Index 0 in both lists is a built-in default: an empty
 * PluginBean paired with DefActivityAdapter. Each later descriptor gets exactly one adapter, so
 * init(Activity) can give adapter i the expand config of descriptor i. getChannelAdapter
 * separately builds the channel adapter named by a matching plugin, or a default one. The instance
 * is built on the first getInstance call, which reads assets through QuYouSdk's context.
 */
package cn.tellevel.qysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.tellevel.qysdk.adapter.DefActivityAdapter;
import cn.tellevel.qysdk.adapter.DefIQYChannelAdapter;
import cn.tellevel.qysdk.adapter.IQYActivityAdapter;
import cn.tellevel.qysdk.adapter.IQYChannelAdapter;
import cn.tellevel.qysdk.bean.PluginBean;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuYouSdkManager {
    /**
     * 存放插件数组
     */
    private List<PluginBean> pluginBeans = new ArrayList<>();
    /**
     * Holds the adapter most recently returned by getChannelAdapter and is overwritten on every
     * call.
     */
    private IQYChannelAdapter iqyChannelAdapter;
    /**
     * Lifecycle adapters are kept at the same length and order as pluginBeans.
     */
    private List<IQYActivityAdapter> iqyActivityAdapters = new ArrayList<>();
    private static volatile QuYouSdkManager quYouSdkManager;

    private QuYouSdkManager() {
        // init must run before getPlugins, which builds one adapter per descriptor loaded here.
        init();
        getPlugins();
    }

    public static QuYouSdkManager getInstance() {
        if (quYouSdkManager == null) {
            synchronized (QuYouSdkManager.class) {
                if (quYouSdkManager == null) {
                    quYouSdkManager = new QuYouSdkManager();
                }
            }
        }
        return quYouSdkManager;
    }

    private void init() {
        //下标0为默认插件的空数据
        pluginBeans.add(new PluginBean());

        //加载Assets目录下面的指定目录
        String[] dirs = LwCommonUtils.getAssets(QuYouSdk.getInstance().getContext(), "qy_plugin");
        for (String file : dirs) {
            String fileString = LwCommonUtils.getAssetsToString(QuYouSdk.getInstance().getContext(), file);
            // A file with no readable content is skipped.
            if (fileString == null) {
                continue;
            }
            JSONObject jsonObject;
            try {
                // A missing required key, or an expand value that is not an object, throws
                // JSONException. The file is then skipped with neither a descriptor nor an
                // adapter, which keeps the two lists aligned.
                jsonObject = new JSONObject(fileString);
                PluginBean pluginBean = new PluginBean();
                pluginBean.setPlugin_name(jsonObject.getString("plugin_name"));
                pluginBean.setLifecycle_c_name(jsonObject.getString("lifecycle_c_name"));
                pluginBean.setSdk_c_name(jsonObject.getString("sdk_c_name"));
                pluginBean.setVersion(jsonObject.getString("version"));
                pluginBean.setDescription(jsonObject.getString("description"));
                JSONObject expandJson = jsonObject.getJSONObject("expand");
                // Only the serialized expand object is kept; init(Activity) later hands it to the
                // matching adapter.
                pluginBean.setExpand(expandJson.toString());
                pluginBeans.add(pluginBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void getPlugins() {
        //默认适配器，对应下标0的空插件数据
        iqyActivityAdapters.add(new DefActivityAdapter());
        // Starts at 1 because index 0 received the default adapter just above.
        for (int i = 1; i < pluginBeans.size(); i++) {
            try {
                // The named class must exist and have a public no-argument constructor. Any
                // failure is printed, and that plugin gets the no-op default adapter, so adapters
                // and descriptors stay index for index.
                IQYActivityAdapter iqyActivityAdapter = (IQYActivityAdapter) Class.forName(pluginBeans.get(i).getLifecycle_c_name()).newInstance();
                iqyActivityAdapters.add(iqyActivityAdapter);
            } catch (Exception e) {
                e.printStackTrace();
                iqyActivityAdapters.add(new DefActivityAdapter());
            }

        }
    }

    protected IQYChannelAdapter getChannelAdapter(String pluginName) {
        String sdkClassName = "";
        // The loop does not stop at a match, so when two descriptors share a name the later one's
        // class is used.
        for (PluginBean p : pluginBeans) {
            if (p.getPlugin_name().equals(pluginName)) {
                sdkClassName = p.getSdk_c_name();
            }
        }
        // When no name matches or the class cannot be instantiated, the default channel adapter is
        // used. Each call creates a fresh instance.
        if (!sdkClassName.isEmpty()) {
            try {
                iqyChannelAdapter = (IQYChannelAdapter) Class.forName(sdkClassName).newInstance();
                return iqyChannelAdapter;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        iqyChannelAdapter = new DefIQYChannelAdapter();

        return iqyChannelAdapter;
    }

    //application
    protected void onInitApplication( Context application) {
        // Adapters receive each event in list order, default first. There is no catch, so an
        // exception from one adapter stops delivery to the rest.
        for (IQYActivityAdapter qySdkAdapter : iqyActivityAdapters) {
            qySdkAdapter.onInitApplication(application);
        }
    }

    protected void attachBaseContext( Context context) {
        for (IQYActivityAdapter qySdkAdapter : iqyActivityAdapters) {
            qySdkAdapter.attachBaseContext(context);
        }
    }

    /*------------------------activity-----------------------*/
    protected void onActivityResult( Activity activity, int requestCode,
                                     int resultCode,  Intent data) {
        for (IQYActivityAdapter qySdkAdapter : iqyActivityAdapters) {
            qySdkAdapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    protected void onCreate( Activity activity, boolean isLandScape) {
        for (IQYActivityAdapter qySdkAdapter : iqyActivityAdapters) {
            qySdkAdapter.onCreate(activity, isLandScape);
        }
    }

    protected void onDestroy( Activity activity) {
        for (IQYActivityAdapter qySdkAdapter : iqyActivityAdapters) {
            qySdkAdapter.onDestroy(activity);
        }
    }

    protected void onNewIntent( Intent intent) {
        for (IQYActivityAdapter qySdkAdapter : iqyActivityAdapters) {
            qySdkAdapter.onNewIntent(intent);
        }
    }

    protected void onPause( Activity activity) {
        for (IQYActivityAdapter qySdkAdapter : iqyActivityAdapters) {
            qySdkAdapter.onPause(activity);
        }
    }

    protected void onStart( Activity activity) {
        for (IQYActivityAdapter qySdkAdapter : iqyActivityAdapters) {
            qySdkAdapter.onStart(activity);
        }
    }

    protected void onRestart( Activity activity) {
        for (IQYActivityAdapter qySdkAdapter : iqyActivityAdapters) {
            qySdkAdapter.onRestart(activity);
        }
    }

    protected void onResume( Activity activity) {
        for (IQYActivityAdapter qySdkAdapter : iqyActivityAdapters) {
            qySdkAdapter.onResume(activity);
        }
    }

    protected void onStop( Activity activity) {
        for (IQYActivityAdapter qySdkAdapter : iqyActivityAdapters) {
            qySdkAdapter.onStop(activity);
        }
    }

    protected void init( Activity activity) {
        //适配器与插件数据按下标一一对应
        for (int i = 0; i < iqyActivityAdapters.size(); i++) {
            // Relies on getPlugins having added exactly one adapter per descriptor. Index 0
            // receives whatever expand the default PluginBean holds.
            String plugin_config = pluginBeans.get(i).getExpand();
            iqyActivityAdapters.get(i).init(activity, plugin_config);
        }
    }
}
