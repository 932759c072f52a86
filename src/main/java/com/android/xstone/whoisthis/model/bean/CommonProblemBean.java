/*
 * Data holder for one common-problem entry, with a category name, a per-category count, an item
 * type, and a question with its content. The question and content fields are bound by
 * @SerializedName to the JSON keys "question" and "content". Every String getter returns "" in
 * place of null.
 */
package com.android.xstone.whoisthis.model.bean;

import com.google.gson.annotations.SerializedName;

public class CommonProblemBean {
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    private int itemType;
    public String getCategoryName() {
        return null == categoryName ? "" : categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    private String categoryName;//分类名称
    /**
     * This is an int with no null guard, so it reads 0 until it is set.
     */
    private int catepryPos;//分类下条数

    public int getCatepryPos() {
        return catepryPos;
    }

    public void setCatepryPos(int catepryPos) {
        this.catepryPos = catepryPos;
    }

    @SerializedName("question")
    private String question;//问题标题
    @SerializedName("content")
    private String content;//内容

    public String getQuestion() {
        return null == question ? "" : question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getContent() {
        return null == content ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
