package cn.valsaria.tools.app.code.task

enum class PolicyType { INTERVAL, SPECIFIC_TIME, DAILY, WEEKLY, MONTHLY }
