package com.huawei.smarthome.service.boundmaster.bean;

import java.io.Serializable;

/**
 * A diagnostic message: what failed (module, operator, reason, content), how bad (tip level), whom it
 * concerns (subject) and what helps (help), with the time it was made.
 */
public class BoundMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;

    private String module;

    private String operator;

    private String tipLevel;

    private String reason;

    private String content;

    private String subject;

    private String help;

    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getTipLevel() {
        return tipLevel;
    }

    public void setTipLevel(String tipLevel) {
        this.tipLevel = tipLevel;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "BoundMessage{" + "module='" + module + '\'' + ", operator='" + operator + '\'' + ", tipLevel='"
                + tipLevel + '\'' + ", reason='" + reason + '\'' + ", content='" + content + '\'' + ", subject='"
                + subject + '\'' + ", help='" + help + '\'' + ", time=" + time + '}';
    }
}
