package com.oblaro.academiastasy.modules.myrequest

/** Body of the withdraw call: Gson sends it as {"requestId": "..."}. */
class ServiceRequestId(val requestId: String)
