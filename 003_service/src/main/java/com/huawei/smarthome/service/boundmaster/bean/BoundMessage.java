/*
 * Maps one diagnostic message to the t_bound_message table through ORMLite and is also the object
 * BoundMasterUtil posts on EventBus. The database generates the id, so it is 0 until the row is
 * created. BoundMasterServiceImpl sorts by id as insertion order and filters on the tipLevel
 * column by name. Every other field is a plain nullable column named after its field.
 */
package com.huawei.smarthome.service.boundmaster.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A diagnostic message: what failed (module, operator, reason, content), how bad (tip level), whom it
 * concerns (subject) and what helps (help), with the time it was made.
 */
@DatabaseTable(tableName = "t_bound_message")
public class BoundMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ORMLite fills this in on create; BoundMasterServiceImpl treats larger ids as newer when it
     * pages and trims.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;

    @DatabaseField
    private String module;

    @DatabaseField
    private String operator;

    /**
     * The column name is the field name. BoundMasterServiceImpl queries the literal "tipLevel", so
     * renaming this field breaks its filtered queries.
     */
    @DatabaseField
    private String tipLevel;

    @DatabaseField
    private String reason;

    @DatabaseField
    private String content;

    @DatabaseField
    private String subject;

    @DatabaseField
    private String help;

    /**
     * Milliseconds since the epoch, stamped by BoundMasterUtil when the message is made.
     */
    @DatabaseField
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
        // Leaves id out; it is still 0 when BoundMasterUtil logs this text before the row is
        // created.
        return "BoundMessage{" + "module='" + module + '\'' + ", operator='" + operator + '\'' + ", tipLevel='"
                + tipLevel + '\'' + ", reason='" + reason + '\'' + ", content='" + content + '\'' + ", subject='"
                + subject + '\'' + ", help='" + help + '\'' + ", time=" + time + '}';
    }
}
