package com.example.swyh;

/**
 * 免费咨询：标题见清单
 */
public class FreeZxActivity extends TitleActivity {
}
