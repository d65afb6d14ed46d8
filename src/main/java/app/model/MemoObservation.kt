package app.model

typealias MemoObservation = observations.MemoObservation
