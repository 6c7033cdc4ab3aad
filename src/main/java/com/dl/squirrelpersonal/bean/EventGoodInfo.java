/*
 * Mutable bean for one goods item in an event: id, name, an image path with a separate host,
 * market, retail and wholesale prices, oldRetailPrice and oldWholesalePrice, a discount value and
 * kind, and two stock counts. The prices are BigDecimal references and can be null. stock,
 * totalStock and discountKind are primitive ints that read 0 when a source omits them. No value is
 * derived from another: each getter returns its field and each setter overwrites it.
 */
package com.dl.squirrelpersonal.bean;

import java.math.BigDecimal;

public class EventGoodInfo extends BaseBean {
    //商品id
    private String  commodityId;
    //商品名称
    private String  commodityName;
    //商品图片
    private String  imageUrl;
    //市场价
    private BigDecimal marketPrice;
    //零售价
    private BigDecimal retailPrice;
    //拼货价
    private BigDecimal wholesalePrice;
    //折扣
    private BigDecimal discount;
    //优惠时零售价
    private BigDecimal oldRetailPrice;
    //优惠时拼货价
    private BigDecimal oldWholesalePrice;
    //库存量
    private int stock;
    //总量
    private int totalStock;
    //优惠类型
    private int     discountKind;
    //商品图片host
    private  String host;
    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    /**
     * discountKind is a bare int with no constants here, so its meaning lies with whoever sets it;
     * an unset value also reads as 0.
     */
    public int getDiscountKind() {
        return discountKind;
    }

    /**
     * host and imageUrl are kept apart and never joined here, so a caller needing a full image
     * address has to combine them itself.
     */
    public String getHost() {
        return host;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public BigDecimal getMarketPrice() {
        return marketPrice;
    }

    public BigDecimal getOldRetailPrice() {
        return oldRetailPrice;
    }

    public BigDecimal getOldWholesalePrice() {
        return oldWholesalePrice;
    }

    public BigDecimal getRetailPrice() {
        return retailPrice;
    }

    /**
     * stock and totalStock are set independently; no check ties one to the other or rejects
     * negative values.
     */
    public int getStock() {
        return stock;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public BigDecimal getWholesalePrice() {
        return wholesalePrice;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    /**
     * discount is stored as given; nothing here applies it to any of the prices.
     */
    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setDiscountKind(int discountKind) {
        this.discountKind = discountKind;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMarketPrice(BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setOldRetailPrice(BigDecimal oldRetailPrice) {
        this.oldRetailPrice = oldRetailPrice;
    }

    public void setOldWholesalePrice(BigDecimal oldWholesalePrice) {
        this.oldWholesalePrice = oldWholesalePrice;
    }

    public void setRetailPrice(BigDecimal retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setTotalStock(int totalStock) {
        this.totalStock = totalStock;
    }

    public void setWholesalePrice(BigDecimal wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }
}
