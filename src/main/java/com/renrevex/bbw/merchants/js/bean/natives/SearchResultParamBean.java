/*
 * Carries the parameters of a product search: brand or third-level category filters, paging,
 * location, sort options, shop and keyword fields and a few extra strings. Instances come either
 * from the no-argument constructor plus setters, or from the nested Build. Each fluent method of
 * Build sets one field and returns the builder. build() then copies the builder's fields into a
 * new bean through the private constructor. The two routes start from different page defaults, and
 * pageSize can only be changed through its setter.
 */
package com.renrevex.bbw.merchants.js.bean.natives;

import com.renrevex.base_library.utils.GsonUtil;

import java.io.Serializable;

/**
 * Serializable, so instances can be stored in an Intent or Bundle; every field is a primitive or a
 * String.
 */
public class SearchResultParamBean implements Serializable {

  /**
   * Copies every Build field one to one; Build has no pageSize, so a built bean always keeps the
   * default of 20.
   */
  private SearchResultParamBean(Build build) {
    page = build.page;
    entry = build.entry;
    firstTime = build.firstTime;
    areaId = build.areaId;
    lng = build.lng;
    lat = build.lat;
    brandId = build.brandId;
    brandName = build.brandName;
    searchScenes = build.searchScenes;
    flashDeliveryGroupId = build.flashDeliveryGroupId;
    category3Id = build.category3Id;
    category3Name = build.category3Name;
    categoryType = build.categoryType;
    checked = build.checked;
    shopId = build.shopId;
    keyword = build.keyword;
    groupId = build.groupId;
    searchId = build.searchId;
    number = build.number;
    firstQueryTimestamp = build.firstQueryTimestamp;
    orderConditional = build.orderConditional;
    orderPattern = build.orderPattern;
    isCollected = build.isCollected;
    description = build.description;
    reservedNo = build.reservedNo;
    styleNumIds = build.styleNumIds;
  }

  /**
   * Field initializers apply here, so a bean made this way starts at page 1, pageSize 20 and brand
   * and category ids of -1.
   */
  public SearchResultParamBean() {
  }

  private int brandId = -1; //品牌ID，不传默认传-1
  private String brandName; //品牌名称
  private int category3Id = -1; //三级品类ID，默认-1
  private String category3Name; //品类列表三级品类名字
  /**
   * Starts at 0 in both the bean and the builder.
   */
  private int categoryType = 0;

  /**
   * Pages count from 1 on this route; a builder-made bean gets 0 unless page() is called.
   */
  private int page = 1;//页号
  private int pageSize = 20;//每一页的数量
  private int entry;//搜索入口
  private boolean firstTime;//是否是首次搜索
  private int areaId;//区域ID
  private double lng;//经度
  private double lat;//纬度

  private int searchScenes;//搜索场景
  /**
   * Held as a long, unlike the int brand and category ids.
   */
  private long flashDeliveryGroupId;

  private boolean checked;

  /**
   * Shop, group and search ids are kept as Strings, not parsed numbers.
   */
  private String shopId;
  private String keyword;
  private String groupId;
  private String searchId;

  private int number;
  private String firstQueryTimestamp;
  private int orderConditional;
  private int orderPattern;
  /**
   * The getter is isCollected() and the setter setCollected(), so the two accessor names do not
   * match.
   */
  private boolean isCollected;
  private String description;

  //立即预定
  private String reservedNo;
  /**
   * Settable through setStyleNumIds or Build.styleNumIds.
   */
  private String styleNumIds;

  public String getStyleNumIds() {
    return styleNumIds;
  }

  public void setStyleNumIds(String styleNumIds) {
    this.styleNumIds = styleNumIds;
  }

  /**
   * reservedNo has no setter, so apart from deserialization it can only be given through
   * Build.reservedNo.
   */
  public String getReservedNo() {
    return reservedNo;
  }

  public int getEntry() {
    return entry;
  }

  public void setEntry(int entry) {
    this.entry = entry;
  }

  public boolean isFirstTime() {
    return firstTime;
  }

  public void setFirstTime(boolean firstTime) {
    this.firstTime = firstTime;
  }

  public int getAreaId() {
    return areaId;
  }

  public void setAreaId(int areaId) {
    this.areaId = areaId;
  }

  public double getLng() {
    return lng;
  }

  public void setLng(double lng) {
    this.lng = lng;
  }

  public double getLat() {
    return lat;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public int getBrandId() {
    return brandId;
  }

  public void setBrandId(int brandId) {
    this.brandId = brandId;
  }

  public String getBrandName() {
    return brandName;
  }

  public void setBrandName(String brandName) {
    this.brandName = brandName;
  }

  public int getSearchScenes() {
    return searchScenes;
  }

  public void setSearchScenes(int searchScenes) {
    this.searchScenes = searchScenes;
  }

  public long getFlashDeliveryGroupId() {
    return flashDeliveryGroupId;
  }

  public void setFlashDeliveryGroupId(long flashDeliveryGroupId) {
    this.flashDeliveryGroupId = flashDeliveryGroupId;
  }

  public int getCategory3Id() {
    return category3Id;
  }

  public void setCategory3Id(int category3Id) {
    this.category3Id = category3Id;
  }

  public String getCategory3Name() {
    return category3Name;
  }

  public void setCategory3Name(String category3Name) {
    this.category3Name = category3Name;
  }

  public String getKeyword() {
    return keyword;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public int getPage() {
    return page;
  }

  public void setPage(int page) {
    this.page = page;
  }

  public int getPageSize() {
    return pageSize;
  }

  /**
   * The only way to change pageSize from 20, since the builder has no matching method.
   */
  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public int getOrderConditional() {
    return orderConditional;
  }

  public void setOrderConditional(int orderConditional) {
    this.orderConditional = orderConditional;
  }

  public int getOrderPattern() {
    return orderPattern;
  }

  public void setOrderPattern(int orderPattern) {
    this.orderPattern = orderPattern;
  }

  public boolean isCollected() {
    return isCollected;
  }

  public void setCollected(boolean collected) {
    isCollected = collected;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getFirstQueryTimestamp() {
    return firstQueryTimestamp;
  }

  public void setFirstQueryTimestamp(String firstQueryTimestamp) {
    this.firstQueryTimestamp = firstQueryTimestamp;
  }

  public int getCategoryType() {
    return categoryType;
  }

  public void setCategoryType(int categoryType) {
    this.categoryType = categoryType;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public String getShopId() {
    return shopId;
  }

  public void setShopId(String shopId) {
    this.shopId = shopId;
  }

  public String getSearchId() {
    return searchId;
  }

  public void setSearchId(String searchId) {
    this.searchId = searchId;
  }

  public int getNumber() {
    return number;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  @Override
  public String toString() {
    // The string form is whatever GsonUtil.GsonToString makes of the whole bean, not Object's
    // class-and-hash text.
    return GsonUtil.GsonToString(this);
  }

  /**
   * Defaults match the bean's field initializers except page, which starts at 0 here rather than
   * 1.
   */
  public static class Build {

    private int brandId = -1; //品牌ID，不传默认传-1
    private String brandName; //品牌名称
    private int category3Id = -1; //三级品类ID，默认-1
    private String category3Name; //品类列表三级品类名字
    private int categoryType = 0;
    /**
     * Defaults to 0; call page(1) to get the bean's first-page value.
     */
    private int page;//页号
    private int entry;//搜索入口
    private boolean firstTime;//是否是首次搜索
    private int areaId;//区域ID
    private double lng;//经度
    private double lat;//纬度

    private int searchScenes;//搜索场景
    private long flashDeliveryGroupId;

    private boolean checked;

    private String shopId;
    private String keyword;
    private String groupId;
    private String searchId;
    private String firstQueryTimestamp;

    private int number;
    private int orderConditional;
    private int orderPattern;
    private boolean isCollected;
    private String description;

    //立即预定
    private String reservedNo;
    private String styleNumIds;


    /**
     * Each setter overwrites the previous value, so when a method is called twice in a chain the
     * last call wins.
     */
    public Build page(int val) {
      page = val;
      return this;
    }

    public Build entry(int val) {
      entry = val;
      return this;
    }

    public Build firstTime(boolean val) {
      firstTime = val;
      return this;
    }

    public Build areaId(int val) {
      areaId = val;
      return this;
    }

    public Build lng(double val) {
      lng = val;
      return this;
    }

    public Build lat(double val) {
      lat = val;
      return this;
    }

    public Build brandId(int val) {
      brandId = val;
      return this;
    }

    public Build brandName(String val) {
      brandName = val;
      return this;
    }

    public Build searchScenes(int val) {
      searchScenes = val;
      return this;
    }

    public Build flashDeliveryGroupId(long val) {
      flashDeliveryGroupId = val;
      return this;
    }

    public Build category3Id(int val) {
      category3Id = val;
      return this;
    }

    public Build category3Name(String val) {
      category3Name = val;
      return this;
    }

    public Build categoryType(int val) {
      categoryType = val;
      return this;
    }

    public Build checked(boolean val) {
      checked = val;
      return this;
    }

    public Build shopId(String val) {
      shopId = val;
      return this;
    }

    public Build keyword(String val) {
      keyword = val;
      return this;
    }

    public Build groupId(String val) {
      groupId = val;
      return this;
    }

    public Build searchId(String val) {
      searchId = val;
      return this;
    }

    public Build number(int val) {
      number = val;
      return this;
    }

    public Build firstQueryTimestamp(String val) {
      firstQueryTimestamp = val;
      return this;
    }

    public Build orderConditional(int val) {
      orderConditional = val;
      return this;
    }

    public Build orderPattern(int val) {
      orderPattern = val;
      return this;
    }

    public Build isCollected(boolean val) {
      isCollected = val;
      return this;
    }

    public Build description(String val) {
      description = val;
      return this;
    }

    public Build reservedNo(String val) {
      reservedNo = val;
      return this;
    }

    public Build styleNumIds(String val) {
      styleNumIds = val;
      return this;
    }


    /**
     * Each call builds a new bean from the current builder values, so the builder can be reused.
     * Later changes to it do not reach beans that were already built, since all copied values are
     * primitives or immutable Strings.
     */
    public SearchResultParamBean build() {
      return new SearchResultParamBean(this);
    }
  }
}
