// Stand-in for the maker's controller base (com.calvatro.project.support.base.controller): the logger of the controller.
package com.calvatro.project.support.base.controller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseController {

    protected Logger logger = LoggerFactory.getLogger(getClass());
}
