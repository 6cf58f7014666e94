/*
 * Exposes two POST endpoints under /meituan/retail that pass the raw servlet request straight to
 * MeituanItemManage, which reads it and builds the map sent back as the JSON body. The controller
 * keeps no state and does no parsing or checks of its own.
 */
package com.calvatro.odts.third.meituan.api;

import com.calvatro.odts.third.meituan.service.MeituanItemManage;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/meituan/retail")
public class MeituanSyncItemApi {

    private static Logger logger = LoggerFactory.getLogger(MeituanSyncItemApi.class);

    @Autowired
    private MeituanItemManage meituanItemManage;

    /**
     * The add route is served by a method named confirm; callers reach it by the /addItems path,
     * not by the method name.
     */
    @PostMapping("/addItems")
    @ResponseBody
    public Map<String,Object> confirm(HttpServletRequest request){
        return meituanItemManage.addItems(request);
    }

    @PostMapping("/updateItem")
    @ResponseBody
    public Map<String,Object> updateItem(HttpServletRequest request){
        return meituanItemManage.updateItem(request);
    }


}
