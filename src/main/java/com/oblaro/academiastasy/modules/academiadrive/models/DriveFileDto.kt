package com.oblaro.academiastasy.modules.academiadrive.models

import java.io.Serializable

/** A file of a drive gallery (findAllImagesByGalleryId): name without extension, upload path, type, id. */
class DriveFileDto(val imageName: String, val path: String, val fileType: String, val id: Int) : Serializable
