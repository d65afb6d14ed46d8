package graspmodel

typealias Grasp = app.grasp.model.GraspInfo
