/*
 * Describes one plugin with six string fields, all starting as "", so a field that is never set
 * reads back as empty instead of null.
 */
package cn.tellevel.qysdk.bean;

/**
 * assets/qy_plugin 下的插件描述
 */
public class PluginBean {
    private String plugin_name = "";
    /**
     * lifecycle_c_name and sdk_c_name are read back through getters, while version and description
     * have setters only.
     */
    private String lifecycle_c_name = "";
    private String sdk_c_name = "";
    private String version = "";
    private String description = "";
    /**
     * This class stores expand as a plain string and does not parse it.
     */
    private String expand = "";

    public String getPlugin_name() {
        return plugin_name;
    }

    public void setPlugin_name(String plugin_name) {
        this.plugin_name = plugin_name;
    }

    public String getLifecycle_c_name() {
        return lifecycle_c_name;
    }

    public void setLifecycle_c_name(String lifecycle_c_name) {
        this.lifecycle_c_name = lifecycle_c_name;
    }

    public String getSdk_c_name() {
        return sdk_c_name;
    }

    public void setSdk_c_name(String sdk_c_name) {
        this.sdk_c_name = sdk_c_name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }
}
