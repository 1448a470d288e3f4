/*
 * Holds one order's fields for payment. obj2Map sends each field under its own name, so the seven
 * fields here become seven parameters.
 */
package cn.tellevel.qysdk.bean;

/**
 * 游戏订单，字段名即支付参数名（LwCommonUtils.obj2Map）
 */
public class OrderBean {
    private String gameOrderId = "";
    /**
     * The amount is kept as text, so "6" is sent as 6 with no rounding or currency handling here.
     */
    private String amount = "";
    private String goodsID = "";
    private String goodsName = "";
    /**
     * This int defaults to 0, so an order built without setting it sends goodsCount=0.
     */
    private int goodsCount;
    private String goodsDesc = "";
    private String extrasParams = "";

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }
}
