package com.example.swyh;

/**
 * 关于我们：标题见清单
 */
public class AboutActivity extends TitleActivity {
}
