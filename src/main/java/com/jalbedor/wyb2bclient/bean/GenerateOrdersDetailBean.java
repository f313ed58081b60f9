/*
 * Holds one line of a generated order as plain mutable data: identity keys, product and gift
 * descriptors, quantity, points as text, float prices before and after discount, and flags for
 * stock, returns and evaluation. Each setter stores its argument unchanged and each getter returns
 * the stored value. Nothing computes or checks anything, so totals, counts and flags agree with
 * each other only if the caller sets them together. The class is Serializable with no declared
 * serialVersionUID, so the JVM derives one from the class shape. Changing its fields or methods
 * therefore stops instances serialized earlier from reading back. toString renders every field on
 * one line for logging.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 生成订单对应商品详情 model类
 * <p/>
 */
public class GenerateOrdersDetailBean implements Serializable {

    /**
     * Fields that are never set keep Java's defaults: null for Strings, 0 or 0.0f for numbers and
     * false for booleans; toString prints a null String as the text null.
     */
    private String OrderDetailId;//订单详情id
    private String OrderID;//订单id
    private String GoodsID;//商品id
    /**
     * GiftID and the later GiftId are two separate fields that differ only in letter case, each
     * with its own accessor pair. Writing one leaves the other untouched, so a reader must use the
     * same one the writer filled.
     */
    private String GiftID;//赠品id
    /**
     * For IsGift the getter is isGift() but the setter is setIsGift. JavaBeans introspection
     * therefore pairs them as two properties: a read-only gift and a write-only isGift.
     */
    private boolean IsGift;//是否为赠品
    private String GoodsName;//商品名称
    private String GoodsImg;//商品图片
    /**
     * Plain int with no bounds check, so zero or negative quantities are stored as given.
     */
    private int BuyQuantity;//购买数量
    /**
     * Points are held as text, so arithmetic needs parsing first; Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String GiftIntegral;//所需积分
    private String TotalGiftIntegral;//礼品总积分
    /**
     * GoodsIntegral and TotalGoodsIntegral are the goods-side counterpart of the gift points pair
     * above and are likewise plain text.
     */
    private String GoodsIntegral;
    private String TotalGoodsIntegral;
    /**
     * Prices are float, with about seven significant decimal digits, and values such as 0.1 have
     * no exact binary form. A total rebuilt by multiplying or summing these can differ in its last
     * digits from a stored total, so compare with a tolerance.
     */
    private float MarketPrice;//市场价格
    private float NetPrice;//网上价格
    private float MobilePrice;//手机价格(商品当前销售价)
    private float BeforePrice;//优惠前单价
    /**
     * Nothing here derives BeforeTotalPrice from BeforePrice and BuyQuantity, or RealTotalPrice
     * from RealPrice. Quantity 3 at unit 10.0 is stored as 30.0 only if the caller sets it, and
     * changing one field later does not refresh the other.
     */
    private float BeforeTotalPrice;//优惠前总金额
    private float RealPrice;//商品优惠后实际单价
    private float RealTotalPrice;//商品优惠后总价(商品实际销售金额)
    private boolean IsModify;//是否被修改过价格
    /**
     * Discount and TaxRate are free text; the class fixes no format or unit for them and does not
     * apply them to any price field.
     */
    private String Discount;//折扣
    private String TaxRate;//税率
    private String GoodsType;//商品类型
    private String GoodsPromotionInfoID;//商品优惠策参与id
    private String GoodsPromotionInfonName;//商品优惠策略名称(参与活动名称)
    /**
     * Each flag and count pair is independent: IsOutStock with OutStockNum, and IsReturnGoods with
     * ReturnGoodsNum. A false flag does not clear the count, and the counts are text rather than
     * numbers.
     */
    private boolean IsOutStock;//是否允许缺货
    private String OutStockNum;//缺货数量
    private boolean IsReturnGoods;//是否允许退货
    private String ReturnGoodsNum;//可退货数量
    private boolean IsEvaluation;//是否可以评价
    private String PeriodId;//活动期数id
    private String SeckillId;//秒杀id
    private String SpecificationsName;//商品规格名称
    private String DosageName;//剂型
    private String Manufacturer;//生产厂家
    /**
     * The gift descriptors from here to GiftCover are not linked to GoodsName, Manufacturer or
     * SpecificationsName, so one detail line can carry both sets at once.
     */
    private String GiftId;//礼品id
    private String GiftName;//礼品名称
    private String GiftSpecifications;//礼品规格
    private String GiftManufacturer;//礼品生产厂家
    private String GiftCover;//礼品封面

    /**
     * Returns the upper-case GiftID field, not the GiftId field that getGiftId reads.
     */
    public String getGiftID() {
        return GiftID;
    }

    public void setGiftID(String giftID) {
        GiftID = giftID;
    }

    public String getOrderDetailId() {
        return OrderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        OrderDetailId = orderDetailId;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public boolean isGift() {
        return IsGift;
    }

    public void setIsGift(boolean isGift) {
        IsGift = isGift;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getGoodsImg() {
        return GoodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        GoodsImg = goodsImg;
    }

    public int getBuyQuantity() {
        return BuyQuantity;
    }

    public void setBuyQuantity(int buyQuantity) {
        BuyQuantity = buyQuantity;
    }

    public String getGiftIntegral() {
        return GiftIntegral;
    }

    public void setGiftIntegral(String giftIntegral) {
        GiftIntegral = giftIntegral;
    }

    public String getTotalGiftIntegral() {
        return TotalGiftIntegral;
    }

    public void setTotalGiftIntegral(String totalGiftIntegral) {
        TotalGiftIntegral = totalGiftIntegral;
    }

    public String getGoodsIntegral() {
        return GoodsIntegral;
    }

    public void setGoodsIntegral(String goodsIntegral) {
        GoodsIntegral = goodsIntegral;
    }

    public String getTotalGoodsIntegral() {
        return TotalGoodsIntegral;
    }

    public void setTotalGoodsIntegral(String totalGoodsIntegral) {
        TotalGoodsIntegral = totalGoodsIntegral;
    }

    public float getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(float marketPrice) {
        MarketPrice = marketPrice;
    }

    public float getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(float netPrice) {
        NetPrice = netPrice;
    }

    public float getMobilePrice() {
        return MobilePrice;
    }

    public void setMobilePrice(float mobilePrice) {
        MobilePrice = mobilePrice;
    }

    public float getBeforePrice() {
        return BeforePrice;
    }

    public void setBeforePrice(float beforePrice) {
        BeforePrice = beforePrice;
    }

    public float getBeforeTotalPrice() {
        return BeforeTotalPrice;
    }

    public void setBeforeTotalPrice(float beforeTotalPrice) {
        BeforeTotalPrice = beforeTotalPrice;
    }

    public float getRealPrice() {
        return RealPrice;
    }

    public void setRealPrice(float realPrice) {
        RealPrice = realPrice;
    }

    public float getRealTotalPrice() {
        return RealTotalPrice;
    }

    public void setRealTotalPrice(float realTotalPrice) {
        RealTotalPrice = realTotalPrice;
    }

    /**
     * Same naming split as isGift: isModify() reads a property called modify, while setIsModify
     * writes one called isModify.
     */
    public boolean isModify() {
        return IsModify;
    }

    public void setIsModify(boolean isModify) {
        IsModify = isModify;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getTaxRate() {
        return TaxRate;
    }

    public void setTaxRate(String taxRate) {
        TaxRate = taxRate;
    }

    public String getGoodsType() {
        return GoodsType;
    }

    public void setGoodsType(String goodsType) {
        GoodsType = goodsType;
    }

    public String getGoodsPromotionInfoID() {
        return GoodsPromotionInfoID;
    }

    public void setGoodsPromotionInfoID(String goodsPromotionInfoID) {
        GoodsPromotionInfoID = goodsPromotionInfoID;
    }

    public String getGoodsPromotionInfonName() {
        return GoodsPromotionInfonName;
    }

    public void setGoodsPromotionInfonName(String goodsPromotionInfonName) {
        GoodsPromotionInfonName = goodsPromotionInfonName;
    }

    public boolean isOutStock() {
        return IsOutStock;
    }

    public void setIsOutStock(boolean isOutStock) {
        IsOutStock = isOutStock;
    }

    public String getOutStockNum() {
        return OutStockNum;
    }

    public void setOutStockNum(String outStockNum) {
        OutStockNum = outStockNum;
    }

    public boolean isReturnGoods() {
        return IsReturnGoods;
    }

    public void setIsReturnGoods(boolean isReturnGoods) {
        IsReturnGoods = isReturnGoods;
    }

    public String getReturnGoodsNum() {
        return ReturnGoodsNum;
    }

    public void setReturnGoodsNum(String returnGoodsNum) {
        ReturnGoodsNum = returnGoodsNum;
    }

    public boolean isEvaluation() {
        return IsEvaluation;
    }

    public void setIsEvaluation(boolean isEvaluation) {
        IsEvaluation = isEvaluation;
    }

    public String getPeriodId() {
        return PeriodId;
    }

    public void setPeriodId(String periodId) {
        PeriodId = periodId;
    }

    public String getSeckillId() {
        return SeckillId;
    }

    public void setSeckillId(String seckillId) {
        SeckillId = seckillId;
    }

    public String getSpecificationsName() {
        return SpecificationsName;
    }

    public void setSpecificationsName(String specificationsName) {
        SpecificationsName = specificationsName;
    }

    public String getDosageName() {
        return DosageName;
    }

    public void setDosageName(String dosageName) {
        DosageName = dosageName;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    /**
     * Returns the lower-case GiftId field, distinct from GiftID returned by getGiftID.
     */
    public String getGiftId() {
        return GiftId;
    }

    public void setGiftId(String giftId) {
        GiftId = giftId;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public String getGiftSpecifications() {
        return GiftSpecifications;
    }

    public void setGiftSpecifications(String giftSpecifications) {
        GiftSpecifications = giftSpecifications;
    }

    public String getGiftManufacturer() {
        return GiftManufacturer;
    }

    public void setGiftManufacturer(String giftManufacturer) {
        GiftManufacturer = giftManufacturer;
    }

    public String getGiftCover() {
        return GiftCover;
    }

    public void setGiftCover(String giftCover) {
        GiftCover = giftCover;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order. String fields and also the int BuyQuantity are
        // wrapped in single quotes; other primitives are bare. Quantity 3 with IsGift false
        // appears as IsGift=false followed later by BuyQuantity='3'. Floats use Float.toString, so
        // 12.5f prints 12.5 and an unset price prints 0.0.
        return "GenerateOrdersDetailBean{" +
                "OrderDetailId='" + OrderDetailId + '\'' +
                ", OrderID='" + OrderID + '\'' +
                ", GoodsID='" + GoodsID + '\'' +
                ", GiftID='" + GiftID + '\'' +
                ", IsGift=" + IsGift +
                ", GoodsName='" + GoodsName + '\'' +
                ", GoodsImg='" + GoodsImg + '\'' +
                ", BuyQuantity='" + BuyQuantity + '\'' +
                ", GiftIntegral='" + GiftIntegral + '\'' +
                ", TotalGiftIntegral='" + TotalGiftIntegral + '\'' +
                ", GoodsIntegral='" + GoodsIntegral + '\'' +
                ", TotalGoodsIntegral='" + TotalGoodsIntegral + '\'' +
                ", MarketPrice=" + MarketPrice +
                ", NetPrice=" + NetPrice +
                ", MobilePrice=" + MobilePrice +
                ", BeforePrice=" + BeforePrice +
                ", BeforeTotalPrice=" + BeforeTotalPrice +
                ", RealPrice=" + RealPrice +
                ", RealTotalPrice=" + RealTotalPrice +
                ", IsModify=" + IsModify +
                ", Discount='" + Discount + '\'' +
                ", TaxRate='" + TaxRate + '\'' +
                ", GoodsType='" + GoodsType + '\'' +
                ", GoodsPromotionInfoID='" + GoodsPromotionInfoID + '\'' +
                ", GoodsPromotionInfonName='" + GoodsPromotionInfonName + '\'' +
                ", IsOutStock=" + IsOutStock +
                ", OutStockNum='" + OutStockNum + '\'' +
                ", IsReturnGoods=" + IsReturnGoods +
                ", ReturnGoodsNum='" + ReturnGoodsNum + '\'' +
                ", IsEvaluation=" + IsEvaluation +
                ", PeriodId='" + PeriodId + '\'' +
                ", SeckillId='" + SeckillId + '\'' +
                ", SpecificationsName='" + SpecificationsName + '\'' +
                ", DosageName='" + DosageName + '\'' +
                ", Manufacturer='" + Manufacturer + '\'' +
                ", GiftId='" + GiftId + '\'' +
                ", GiftName='" + GiftName + '\'' +
                ", GiftSpecifications='" + GiftSpecifications + '\'' +
                ", GiftManufacturer='" + GiftManufacturer + '\'' +
                ", GiftCover='" + GiftCover + '\'' +
                '}';
    }
}
