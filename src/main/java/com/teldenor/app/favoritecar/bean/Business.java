/*
 * Models a paged list response: an error code string plus a PageBeanEntity that carries paging
 * counters and the rows of one page. A reader goes from Business to getPageBean, then
 * getRecordList, then each RecordListEntity. Nothing computes or checks the paging numbers; they
 * are stored as set, and the row list is returned by reference rather than copied. Every class in
 * this chain implements Serializable, so a whole page can be serialized as one object graph.
 */
package com.teldenor.app.favoritecar.bean;

import java.io.Serializable;
import java.util.List;

public class Business implements Serializable{
    /**
     * Stored as text and never read inside this class, so any check on its value happens in the
     * caller.
     */
    private String errCode;
    /**
     * Null until setPageBean is called, so callers must check it before walking down to the row
     * list.
     */
    private PageBeanEntity pageBean;

    public String getErrCode() {
        return errCode;
    }

    public PageBeanEntity getPageBean() {
        return pageBean;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setPageBean(PageBeanEntity pageBean) {
        this.pageBean = pageBean;
    }

    /**
     * Static nested, so it can be created without a Business instance; it holds the counters and
     * rows of a single page.
     */
    public static class PageBeanEntity implements Serializable{
        /**
         * The four int counters default to 0 and are independent of each other. recordCount is not
         * derived from recordList.size(), so a page holding 3 rows still reports whatever
         * recordCount was last set.
         */
        private int pageId;
        private int pageCount;
        private int recordCount;
        private int pageRow;
        /**
         * Null until set. getRecordList returns this same list object, so adding or removing items
         * through it changes the page held here.
         */
        private List<RecordListEntity> recordList;

        public int getPageId() {
            return pageId;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getRecordCount() {
            return recordCount;
        }

        public int getPageRow() {
            return pageRow;
        }

        public List<RecordListEntity> getRecordList() {
            return recordList;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        public void setPageRow(int pageRow) {
            this.pageRow = pageRow;
        }

        public void setRecordList(List<RecordListEntity> recordList) {
            this.recordList = recordList;
        }

        /**
         * One row of the page. BusinessInfo also declares nested classes named RecordListEntity,
         * so code outside this file must qualify this one as
         * Business.PageBeanEntity.RecordListEntity.
         */
        public static class RecordListEntity implements Serializable{
            /**
             * Every descriptive and price field in the row is a String, so price, avePrice,
             * lowestPrice and specialPrice must be parsed before any arithmetic or comparison.
             */
            private String address;
            private String businessId;
            private String businessName;
            private String distance;
            private String score;
            private String queue;
            private String price;
            private String mark;
            private String ex;
            private String gm;
            private String attContent;
            private String coverImgUrl;
            private String addPropName;
            private String projectType;
            private String ruleOneMark;
            private String avePrice;
            private String lowestPrice;
            private String ruleTwoMark;
            /**
             * The explicit 0 matches the default int value, so a new row reports rebate 0 until
             * setRebate is called.
             */
            private int rebate = 0;
            private String sp;
            private String specialPrice;
            /**
             * No initializer, so it also starts at 0. It and rebate are the only int fields in the
             * row.
             */
            private int useVoucher;

            public int getUseVoucher() {
                return useVoucher;
            }

            public void setUseVoucher(int useVoucher) {
                this.useVoucher = useVoucher;
            }

            public String getSpecialPrice() {
                return specialPrice;
            }

            public void setSpecialPrice(String specialPrice) {
                this.specialPrice = specialPrice;
            }

            public String getSp() {
                return sp;
            }

            public void setSp(String sp) {
                this.sp = sp;
            }

            /**
             * Accepts any int; no range is enforced, so a negative value is stored as given.
             */
            public void setRebate(int rebate) {
                this.rebate = rebate;
            }

            public int getRebate() {
                return rebate;
            }

            public String getAddPropName() {
                return addPropName;
            }

            public String getAddress() {
                return address;
            }

            public String getAttContent() {
                return attContent;
            }

            public String getAvePrice() {
                return avePrice;
            }

            public String getBusinessId() {
                return businessId;
            }

            public String getBusinessName() {
                return businessName;
            }

            public String getCoverImgUrl() {
                return coverImgUrl;
            }

            public String getDistance() {
                return distance;
            }

            public String getEx() {
                return ex;
            }

            public String getGm() {
                return gm;
            }

            public String getLowestPrice() {
                return lowestPrice;
            }

            public String getMark() {
                return mark;
            }

            public String getPrice() {
                return price;
            }

            public String getProjectType() {
                return projectType;
            }

            public String getQueue() {
                return queue;
            }

            public String getRuleOneMark() {
                return ruleOneMark;
            }

            public String getRuleTwoMark() {
                return ruleTwoMark;
            }

            public String getScore() {
                return score;
            }

            public void setAddPropName(String addPropName) {
                this.addPropName = addPropName;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAttContent(String attContent) {
                this.attContent = attContent;
            }

            public void setAvePrice(String avePrice) {
                this.avePrice = avePrice;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public void setBusinessName(String businessName) {
                this.businessName = businessName;
            }

            public void setCoverImgUrl(String coverImgUrl) {
                this.coverImgUrl = coverImgUrl;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setEx(String ex) {
                this.ex = ex;
            }

            public void setGm(String gm) {
                this.gm = gm;
            }

            public void setLowestPrice(String lowestPrice) {
                this.lowestPrice = lowestPrice;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProjectType(String projectType) {
                this.projectType = projectType;
            }

            public void setQueue(String queue) {
                this.queue = queue;
            }

            public void setRuleOneMark(String ruleOneMark) {
                this.ruleOneMark = ruleOneMark;
            }

            public void setRuleTwoMark(String ruleTwoMark) {
                this.ruleTwoMark = ruleTwoMark;
            }

            public void setScore(String score) {
                this.score = score;
            }

        }
    }
}
