/*
 * Models the detail of a single business: scalar fields at the top level plus three nested
 * collections for projects, vouchers and images. Each collection type pairs an int recordCount
 * with a list, and a project row nests its own dated appointment groups, slots, notice entries and
 * image list. A caller reads getProjectList, then each project's getAppointmentList, then each
 * date's getAppointment to reach individual slots. All nested types are static and Serializable,
 * and no method does more than store or return a field.
 */
package com.teldenor.app.favoritecar.bean;

import java.io.Serializable;
import java.util.List;

public class BusinessInfo implements Serializable{

    private String errCode;
    /**
     * Declared as Object, so it can hold any value. Java serialization of this class throws
     * NotSerializableException at runtime if the held object is not Serializable.
     */
    private Object msg;
    private String businessId;
    private String businessName;
    private String address;
    private String score;
    private String queue;
    /**
     * Every scalar field, including score and queue, is a String and is stored unchanged.
     */
    private String mobileNo;
    //项目项目列表
    private ProjectListEntity projectList;
    //代金券项目列表
    private VoucherListEntity voucherList;
    //商户头像列表
    private ImgListEntity imgList;

    /**
     * Project list wrapper. recordCount and recordList are set separately and nothing keeps them
     * equal.
     */
    public static class ProjectListEntity implements Serializable{
        private int recordCount;
        private List<RecordListEntity> recordList;

        public int getRecordCount() {
            return recordCount;
        }

        public List<RecordListEntity> getRecordList() {
            return recordList;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        public void setRecordList(List<RecordListEntity> recordList) {
            this.recordList = recordList;
        }

        /**
         * Inside ProjectListEntity, the simple name RecordListEntity resolves to this project row.
         * Inside ImgListEntity, the same name resolves to an image row. They are different types
         * despite the shared name.
         */
        public static class RecordListEntity implements Serializable{
            private String projectId;
            private String projectName;
            private String desc;
            private String imgUrl;
            private String price;
            private String specialPrice;
            /**
             * appointmentCount and shoppingNoticeCount are plain ints stored beside
             * appointmentList and shoppingNoticeList. Setting one does not update the other, so a
             * count of 2 can sit next to an empty or null list.
             */
            private int appointmentCount;
            private int shoppingNoticeCount;
            /**
             * A String rather than a number, unlike the two int counts above it.
             */
            private String customerRebate;
            //预约时间列表
            private List<AppointmentListEntity> appointmentList;
            /**
             * The type resolves to the outer BusinessInfo.ImgListEntity, the same class used for
             * the business's own image list, so a project's images have the same shape.
             */
            private ImgListEntity imgList;
            /**
             * Null until set, and its length is independent of shoppingNoticeCount.
             */
            private List<ShoppingNoticeListEntity> shoppingNoticeList;


            /**
             * One date together with the appointment slots offered on it, so slots are grouped by
             * date rather than kept in one flat list.
             */
            public static class AppointmentListEntity implements Serializable{
                /**
                 * date : 2019-06-04
                 * appointment : [{"appointmentId":"1133754024988672","appointmentName":"本月暂无班次，请下月预约","appointmentPrice":"0","appointmentStartTime":"2019-06-08 00:00:00","appointmentEndTime":"2019-06-08 23:59:00","appointmentDesc":null},{"appointmentId":"1133755522353152","appointmentName":"本月暂无班次，请下月预约","appointmentPrice":"0","appointmentStartTime":"2019-06-09 00:00:00","appointmentEndTime":"2019-06-09 23:59:00","appointmentDesc":null}]
                 */

                private String date;
                /**
                 * Null until set. getAppointment returns this stored list itself, so callers that
                 * modify it change this object.
                 */
                private List<AppointmentEntity> appointment;

                public String getDate() {
                    return date;
                }

                public List<AppointmentEntity> getAppointment() {
                    return appointment;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public void setAppointment(List<AppointmentEntity> appointment) {
                    this.appointment = appointment;
                }

                /**
                 * One bookable slot; its field names match the keys listed in the sample above.
                 */
                public static class AppointmentEntity implements Serializable{
                    /**
                     * appointmentId : 1133754024988672
                     * appointmentName : 本月暂无班次，请下月预约
                     * appointmentPrice : 0
                     * appointmentStartTime : 2019-06-08 00:00:00
                     * appointmentEndTime : 2019-06-08 23:59:00
                     * appointmentDesc : null
                     */

                    private String appointmentId;
                    private String appointmentName;
                    /**
                     * appointmentPrice is text, and the sample shows the value 0 as a string, so
                     * callers that need a number must parse it.
                     */
                    private String appointmentPrice;
                    private String appointmentStartTime;
                    /**
                     * Start and end times are text in the layout the sample shows. Nothing here
                     * parses or orders them, so a slot whose end precedes its start is stored as
                     * is.
                     */
                    private String appointmentEndTime;
                    /**
                     * Typed as Object, and the sample shows it as null. Whatever is stored must be
                     * Serializable, or serializing the enclosing BusinessInfo fails at runtime.
                     */
                    private Object appointmentDesc;

                    public String getAppointmentId() {
                        return appointmentId;
                    }

                    public String getAppointmentName() {
                        return appointmentName;
                    }

                    public String getAppointmentPrice() {
                        return appointmentPrice;
                    }

                    public String getAppointmentStartTime() {
                        return appointmentStartTime;
                    }

                    public String getAppointmentEndTime() {
                        return appointmentEndTime;
                    }

                    public Object getAppointmentDesc() {
                        return appointmentDesc;
                    }

                    public void setAppointmentId(String appointmentId) {
                        this.appointmentId = appointmentId;
                    }

                    public void setAppointmentName(String appointmentName) {
                        this.appointmentName = appointmentName;
                    }

                    public void setAppointmentPrice(String appointmentPrice) {
                        this.appointmentPrice = appointmentPrice;
                    }

                    public void setAppointmentStartTime(String appointmentStartTime) {
                        this.appointmentStartTime = appointmentStartTime;
                    }

                    public void setAppointmentEndTime(String appointmentEndTime) {
                        this.appointmentEndTime = appointmentEndTime;
                    }

                    public void setAppointmentDesc(Object appointmentDesc) {
                        this.appointmentDesc = appointmentDesc;
                    }
                }
            }

            /**
             * A pair of short texts, item and title, as the sample above shows; both are stored
             * without validation.
             */
            public static class ShoppingNoticeListEntity implements Serializable{
                /**
                 * item : 温馨提示
                 * title : 本项目仅支持预约服务
                 */

                private String item;
                private String title;

                public String getItem() {
                    return item;
                }

                public String getTitle() {
                    return title;
                }

                public void setItem(String item) {
                    this.item = item;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            public String getProjectId() {
                return projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getDesc() {
                return desc;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getPrice() {
                return price;
            }

            public String getSpecialPrice() {
                return specialPrice;
            }

            public int getAppointmentCount() {
                return appointmentCount;
            }

            public int getShoppingNoticeCount() {
                return shoppingNoticeCount;
            }

            public String getCustomerRebate() {
                return customerRebate;
            }

            /**
             * Returns the stored list by reference, or null when no list was set.
             */
            public List<AppointmentListEntity> getAppointmentList() {
                return appointmentList;
            }

            public ImgListEntity getImgList() {
                return imgList;
            }

            public List<ShoppingNoticeListEntity> getShoppingNoticeList() {
                return shoppingNoticeList;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSpecialPrice(String specialPrice) {
                this.specialPrice = specialPrice;
            }

            public void setAppointmentCount(int appointmentCount) {
                this.appointmentCount = appointmentCount;
            }

            public void setShoppingNoticeCount(int shoppingNoticeCount) {
                this.shoppingNoticeCount = shoppingNoticeCount;
            }

            public void setCustomerRebate(String customerRebate) {
                this.customerRebate = customerRebate;
            }

            public void setAppointmentList(List<AppointmentListEntity> appointmentList) {
                this.appointmentList = appointmentList;
            }

            public void setImgList(ImgListEntity imgList) {
                this.imgList = imgList;
            }

            public void setShoppingNoticeList(List<ShoppingNoticeListEntity> shoppingNoticeList) {
                this.shoppingNoticeList = shoppingNoticeList;
            }
        }
    }

    /**
     * Voucher wrapper whose list is typed List<Object>, so its elements have no fixed shape and
     * callers must cast them. The sample shows a count of 0 with an empty list.
     */
    public static class VoucherListEntity implements Serializable{
        /**
         * recordCount : 0
         * recordList : []
         */

        private int recordCount;
        /**
         * Because the element type is Object, every element must be Serializable for the enclosing
         * object to serialize.
         */
        private List<Object> recordList;

        public int getRecordCount() {
            return recordCount;
        }

        public List<Object> getRecordList() {
            return recordList;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        public void setRecordList(List<Object> recordList) {
            this.recordList = recordList;
        }
    }

    /**
     * Image list wrapper, used both for the business itself and for each project row.
     */
    public static class ImgListEntity implements Serializable{
        /**
         * As in the other wrappers, recordCount is stored independently of recordList and is not
         * recomputed from it.
         */
        private int recordCount;
        private List<RecordListEntity> recordList;

        public int getRecordCount() {
            return recordCount;
        }

        public List<RecordListEntity> getRecordList() {
            return recordList;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        public void setRecordList(List<RecordListEntity> recordList) {
            this.recordList = recordList;
        }

        /**
         * Image row holding a name and a URL string; neither is checked or resolved here.
         */
        public static class RecordListEntity implements Serializable{
            private String imgName;
            private String imgUrl;

            public String getImgName() {
                return imgName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgName(String imgName) {
                this.imgName = imgName;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }

    public String getErrCode() {
        return errCode;
    }

    public Object getMsg() {
        return msg;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getAddress() {
        return address;
    }

    public String getScore() {
        return score;
    }

    public String getQueue() {
        return queue;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * Returns null when no project list was set; getVoucherList and getImgList behave the same
     * way.
     */
    public ProjectListEntity getProjectList() {
        return projectList;
    }

    public VoucherListEntity getVoucherList() {
        return voucherList;
    }

    public ImgListEntity getImgList() {
        return imgList;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setQueue(String queue) {
        this.queue = queue;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setProjectList(ProjectListEntity projectList) {
        this.projectList = projectList;
    }

    public void setVoucherList(VoucherListEntity voucherList) {
        this.voucherList = voucherList;
    }

    public void setImgList(ImgListEntity imgList) {
        this.imgList = imgList;
    }
}
