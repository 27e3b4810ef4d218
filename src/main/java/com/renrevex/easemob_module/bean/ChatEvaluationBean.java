/*
 * Parsed form of the invite-to-evaluate extension. ctrlType has no getter, so readers reach only
 * ctrlArgs and its two ids, either of which may be null when missing from the payload.
 */
package com.renrevex.easemob_module.bean;

/**
 * 客服邀请评价消息的"weichat"扩展：{"ctrlType":"inviteEnquiry","ctrlArgs":{...}}
 */
public class ChatEvaluationBean {
    private String ctrlType;
    private CtrlArgs ctrlArgs;

    public CtrlArgs getCtrlArgs() {
        return ctrlArgs;
    }

    public static class CtrlArgs {
        private String inviteId;
        private String serviceSessionId;

        public String getInviteId() {
            return inviteId;
        }

        public String getServiceSessionId() {
            return serviceSessionId;
        }
    }
}
