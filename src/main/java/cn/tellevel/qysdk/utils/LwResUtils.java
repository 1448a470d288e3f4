package cn.tellevel.qysdk.utils;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.R;

import java.lang.reflect.Field;

/**
 * Resources are resolved by name in the host app's package, so these lookups depend on the names
 * in the app's merged resources.
 */
public class LwResUtils {

    //根据资源名称获取资源Id
    public static int getAnimRes(String animName) {
        // getIdentifier returns 0 when no resource of that name and type exists. Callers should
        // check for 0.
        return QuYouSdk.getInstance().getContext().getResources().getIdentifier(animName, "anim", QuYouSdk.getInstance().getContext().getPackageName());
    }

    //根据资源名称获取资源Id
    public static int getMipmapRes(String mipmapName) {
        return QuYouSdk.getInstance().getContext().getResources().getIdentifier(mipmapName, "mipmap", QuYouSdk.getInstance().getContext().getPackageName());
    }

    /*
     * 获取R.id
     * */
    public static int getIdRes(String idName) {
        return QuYouSdk.getInstance().getContext().getResources().getIdentifier(idName, "id", QuYouSdk.getInstance().getContext().getPackageName());
    }


    //根据资源名称获取资源Id
    public static int getDrawableRes(String drawableName) {
        return QuYouSdk.getInstance().getContext().getResources().getIdentifier(drawableName, "drawable", QuYouSdk.getInstance().getContext().getPackageName());
    }


    //根据资源名称获取资源Id
    public static int getColorRes(String colorName) {
        return QuYouSdk.getInstance().getContext().getResources().getIdentifier(colorName, "color", QuYouSdk.getInstance().getContext().getPackageName());
    }


    //根据资源名称获取资源Id
    public static int getStringRes(String stringName) {
        return QuYouSdk.getInstance().getContext().getResources().getIdentifier(stringName, "string", QuYouSdk.getInstance().getContext().getPackageName());
    }


    //根据资源名称获取资源Id
    public static int getLayoutRes(String layoutName) {
        return QuYouSdk.getInstance().getContext().getResources().getIdentifier(layoutName, "layout", QuYouSdk.getInstance().getContext().getPackageName());
    }

    //根据资源名称获取资源Id
    public static int getAttrRes(String attrName) {
        return QuYouSdk.getInstance().getContext().getResources().getIdentifier(attrName, "attr", QuYouSdk.getInstance().getContext().getPackageName());
    }

    //根据资源名称获取资源Id
    public static int getStyleRes(String styleName) {
        return QuYouSdk.getInstance().getContext().getResources().getIdentifier(styleName, "style", QuYouSdk.getInstance().getContext().getPackageName());
    }

    /***
     * 根据资源名称获取Styleable资源ID
     *
     * @param name R.styleable 中的名称
     * @return 资源ID
     */
    public static int getStyleable(String name) {
        // A name that is not found yields null, and unboxing it throws NullPointerException. A
        // name that refers to an array field throws ClassCastException.
        return (Integer) getResourceId(name, "styleable");
    }

    /**
     * 根据资源名称获取Styleable资源数组
     *
     * @param name 资源名称
     * @return 资源数组
     */
    public static int[] getStyleableArray(String name) {
        // Styleable arrays are int[] fields of R. A missing name returns null.
        return (int[]) getResourceId(name, "styleable");
    }

    /**
     * 通用资源ID获取方法
     *
     * @param name     资源名称
     * @param typeName 资源类型名称
     * @return 资源ID或数组
     */
    private static Object getResourceId(String name, String typeName) {
        // Styleable entries exist only as R fields, not as resources getIdentifier can find, so
        // they are read by reflection from this SDK's R class, whose name does not follow the
        // app's runtime package name.
        String className = R.class.getName();

        try {
            // 加载 R 类
            Class<?> rClass = Class.forName(className);

            // 获取资源类型对应的内部类
            for (Class<?> innerClass : rClass.getClasses()) {
                // getClasses returns only public member classes, which are matched by simple name
                // such as "styleable".
                if (innerClass.getSimpleName().equals(typeName)) {
                    // 获取资源字段
                    for (Field field : innerClass.getFields()) {
                        if (field.getName().equals(name)) {
                            // 返回字段值
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
