package com.example.swyh;

/**
 * 常见问题：标题见清单
 */
public class CommonProblemActivity extends TitleActivity {
}
