package com.ralsarex.bi3.loggingComponent.extend.adaptor;

import com.ralsarex.bi3.loggingComponent.extend.IEController;

/**
 * IEController接口适配器，扩展实现类的基类
 */
public abstract class AbstractIEController implements IEController {

}
