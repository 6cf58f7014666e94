/*
 * Catches any exception thrown by controllers in the com.calvatro.odts.third.meituan.action
 * package and logs it with its stack trace. It then returns a JSON body holding the exception
 * message under the key data.
 */
package com.calvatro.odts.third.meituan.action;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice("com.calvatro.odts.third.meituan.action")
public class MeituanExceptionHandler {
	private final Logger logger = LoggerFactory.getLogger(MeituanExceptionHandler.class);
	
	@ExceptionHandler({Exception.class})
	@ResponseBody
	public Map<String, Object> handleException(Exception e, HttpServletRequest req, HttpServletResponse response) {
		logger.error("handleException---", e);
		// No response status is set here, so Spring sends this body with status 200.
		return ImmutableMap.of("data", e.getMessage());
	}
}
