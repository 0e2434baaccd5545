package com.example.swyh;

/**
 * 代理记账：标题见清单
 */
public class DljzActivity extends TitleActivity {
}
