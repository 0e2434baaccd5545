package com.example.swyh;

/**
 * 代缴社保：标题见清单
 */
public class DjsbActivity extends TitleActivity {
}
