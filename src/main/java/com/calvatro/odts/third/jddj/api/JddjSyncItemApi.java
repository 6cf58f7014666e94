/*
 * Exposes /djsw/newSku and /djsw/updateSku for Jddj item sync. Each endpoint passes the bound
 * JddjParamVo straight to JddjItemManage and returns its map as the response body, with no checks
 * of its own.
 */
package com.calvatro.odts.third.jddj.api;

import com.calvatro.odts.third.jddj.model.JddjParamVo;
import com.calvatro.odts.third.jddj.service.JddjItemManage;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value ="/djsw")
public class JddjSyncItemApi {

    private static Logger logger = LoggerFactory.getLogger(JddjSyncItemApi.class);
    @Autowired
    private JddjItemManage jddjItemManage;

    /**
     * 京东到家同步商品信息接口（添加）
     *
     * @param vo
     * @return
     */
    @PostMapping(value="/newSku")
    @ResponseBody
    public Map<String,Object> confirm(JddjParamVo vo){
        // The add result map is returned to the caller unchanged.
        return jddjItemManage.addItem(vo);
    }


    /**
     * 京东到家同步商品信息接口（更新）
     *
     * @param vo
     * @return
     */
    @PostMapping(value="/updateSku")
    @ResponseBody
    public Map<String,Object> updateSku(JddjParamVo vo){
        // The update result map is returned to the caller unchanged.
        return jddjItemManage.updateItem(vo);
    }

}
