package com.calvatro.odts.common.model.po;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 三方指令日志: a command a channel pushed back, or a mapping change, with its content.
 */
@Data
@TableName("third_channel_cmd_log")
public class ThirdChannelCmdLogPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /** the row the log is about */
    private Long refId;
    private String type;
    private String subType;
    private String content;
    private Long storeId;
    private String channelCode;
    private Long companyId;
    private Date createTime;
    private Long createUserid;
    private String createUsername;
}
