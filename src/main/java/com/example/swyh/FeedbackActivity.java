package com.example.swyh;

/**
 * 问题反馈：标题见清单
 */
public class FeedbackActivity extends TitleActivity {
}
