/*
 * Serializable page of list results from the server, with the paging counts and the items of the
 * current page. It is a plain holder; nothing checks the counts against each other.
 */
package com.brileto.jc.base;

import java.io.Serializable;
import java.util.List;

public class BasePage<T> implements Serializable
{
  /**
   * Stored as given. For example, 45 records at PageSize 20 need not come with TotalPageCount 3.
   */
  private int TotalRecordCount;//总条数
  private int TotalPageCount;//总页数
  private int PageSize;//分页尺寸
  private int PageIndex;//当前页
  private int CurrentPageSize;//当前页大小
  /**
   * Null until set; no empty list is provided by default.
   */
  private List<T> Items;//数据列表
  /**
   * Plain string passed through untouched.
   */
  private String ButtonRight;

  public int getTotalRecordCount()
  {
    return TotalRecordCount;
  }

  public void setTotalRecordCount(int totalRecordCount)
  {
    TotalRecordCount = totalRecordCount;
  }

  public int getTotalPageCount()
  {
    return TotalPageCount;
  }

  public void setTotalPageCount(int totalPageCount)
  {
    TotalPageCount = totalPageCount;
  }

  public int getPageSize()
  {
    return PageSize;
  }

  public void setPageSize(int pageSize)
  {
    PageSize = pageSize;
  }

  public int getPageIndex()
  {
    return PageIndex;
  }

  public void setPageIndex(int pageIndex)
  {
    PageIndex = pageIndex;
  }

  public int getCurrentPageSize()
  {
    return CurrentPageSize;
  }

  public void setCurrentPageSize(int currentPageSize)
  {
    CurrentPageSize = currentPageSize;
  }

  public List<T> getItems()
  {
    return Items;
  }

  public void setItems(List<T> items)
  {
    Items = items;
  }

  public String getButtonRight() {
    return ButtonRight;
  }

  public void setButtonRight(String buttonRight) {
    ButtonRight = buttonRight;
  }
}
