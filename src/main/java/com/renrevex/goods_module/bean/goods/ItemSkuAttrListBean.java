package com.renrevex.goods_module.bean.goods;

import java.util.List;

/**
 * 规格属性 (如 颜色) 及其属性值
 */
public class ItemSkuAttrListBean {
    private String attrName;
    private List<AttributeMembersEntity> attributeMembers;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public List<AttributeMembersEntity> getAttributeMembers() {
        return attributeMembers;
    }

    public void setAttributeMembers(List<AttributeMembersEntity> attributeMembers) {
        this.attributeMembers = attributeMembers;
    }

    /**
     * 属性值. groupId / memberId are set by SkuCategoryView; status: 0 可选, 1 选中, 2 不可选.
     */
    public static class AttributeMembersEntity {
        private String attrName;
        private int attributeGroupId;
        private int attributeMemberId;
        private int status;

        public String getAttrName() {
            return attrName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public int getAttributeGroupId() {
            return attributeGroupId;
        }

        public void setAttributeGroupId(int attributeGroupId) {
            this.attributeGroupId = attributeGroupId;
        }

        public int getAttributeMemberId() {
            return attributeMemberId;
        }

        public void setAttributeMemberId(int attributeMemberId) {
            this.attributeMemberId = attributeMemberId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isSelected() {
            return status == 1;
        }

        public boolean isUnable() {
            return status == 2;
        }
    }
}
