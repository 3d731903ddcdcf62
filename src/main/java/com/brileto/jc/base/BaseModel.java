/*
 * Serializable generic wrapper for a server reply: a result code, a message, a timespan string,
 * and a typed payload in Data. There is no validation; each value is stored as given.
 */
package com.brileto.jc.base;

import java.io.Serializable;

/**
 * 类描述：json构造基类
 * T ：数据泛型
 * ResultCode:状态返回码
 * ResultInfo:返回信息
 */

public class BaseModel<T> implements Serializable
{
    /**
     * A fixed serialVersionUID keeps the serialized form's version stable across builds.
     */
    private static final long serialVersionUID = 1L;
    private int ResultCode;
    private String ResultInfo;
    private String timespan;
    private T Data;

    /**
     * Leaves the code at 0 and the other fields null, to be filled through the setters.
     */
    public BaseModel()
    {
    }

    public BaseModel(int ResultCode, String ResultInfo)
    {
        this.ResultCode = ResultCode;
        this.ResultInfo = ResultInfo;
    }

    /**
     * The body argument becomes the Data payload.
     */
    public BaseModel(int ResultCode, String ResultInfo, T body)
    {
        this.ResultCode = ResultCode;
        this.ResultInfo = ResultInfo;
        Data = body;
    }


    public int getResultCode()
    {
        return ResultCode;
    }

    public void setResultCode(int resultCode)
    {
        ResultCode = resultCode;
    }

    public String getResultInfo()
    {
        return ResultInfo;
    }

    public void setResultInfo(String resultInfo)
    {
        ResultInfo = resultInfo;
    }

    public String getTimespan()
    {
        return timespan;
    }

    public void setTimespan(String timespan)
    {
        this.timespan = timespan;
    }

    public T getData()
    {
        return Data;
    }

    public void setData(T data)
    {
        Data = data;
    }
}
